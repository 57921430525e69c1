/*
 * Checks that reopening a stored click step's point picker and confirming without moving keeps the
 * step's point. A plan with one step at 142,223 is stored, and the editor is opened on it by
 * autoID. The step row is tapped to show the picker overlay, and its confirm button is pressed.
 * The row's remark must still begin with that point. Overlays are allowed first so the picker can
 * appear.
 */
package com.ixbenex.xiadefineshortcut;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixbenex.xiadefineshortcut.APPMenu.DesiginWidget.DesignMyWidgetActivity;
import com.ixbenex.xiadefineshortcut.Bean.SQL.AutoBean;
import com.ixbenex.xiadefineshortcut.Bean.SQL.AutoBeanSqlUtil;
import com.ixbenex.xiadefineshortcut.FloatView.BaseFloatEnum;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertTrue;

public class PointPickerTest extends AppTestBase {

    @Test
    public void reopeningAClickStepAndConfirmingWithoutMovingKeepsItsPoint() {
        agreeAndInit();
        ShadowSettings.setCanDrawOverlays(true);
        // Gson reads this loosely written JSON; jsonDetail is a string that holds the step's own
        // JSON.
        AutoBeanSqlUtil.getInstance().add(new Gson().fromJson("{autoID:c1,autoName:C,createTime:'2020-01-01 10:00:00',"
                + "actionList:[{actionID:s1,actionType:ACTION_CLICK_PLUS,jsonDetail:'{pointX0:142,pointY0:223}'}]}", AutoBean.class));
        DesignMyWidgetActivity editor = Robolectric.buildActivity(DesignMyWidgetActivity.class,
                new Intent(app, DesignMyWidgetActivity.class).putExtra("autoID", "c1")).setup().get();
        RecyclerView steps = editor.findViewById(R.id.id_action_listview);
        steps.getChildAt(0).performClick();
        idle();
        BaseFloatEnum.pointPlusView.getView().findViewById(R.id.id_sure).performClick();
        idle();
        String remark = ((TextView) steps.getChildAt(0).findViewById(R.id.id_action_remark)).getText().toString();
        assertTrue(remark, remark.startsWith("位置142,223,"));
    }
}
