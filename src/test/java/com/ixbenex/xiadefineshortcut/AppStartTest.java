/*
 * Drives a first launch end to end under Robolectric. The agreement dialog from AppFirstActivity
 * refuses to go on until its checkbox is ticked. Once ticked, it stores the choice, initialises
 * the app and starts AppMainActivity. The main screen is then built from that same intent, and its
 * bottom navigation is walked through all three tabs, each checked by the fragment in the main
 * frame layout. A second launch relies on the flag stored by the first part, so it shows no dialog
 * and goes straight to the main screen.
 */
package com.ixbenex.xiadefineshortcut;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;

import com.ixbenex.xiadefineshortcut.AD.AppFirstActivity;
import com.ixbenex.xiadefineshortcut.APPMenu.AppWidgetLib.WidgetStoreFragment;
import com.ixbenex.xiadefineshortcut.APPMenu.DesiginWidget.DesignFragment;
import com.ixbenex.xiadefineshortcut.Activity.AppMainActivity;
import com.ixbenex.xiadefineshortcut.Util.DataUtil;
import com.ixbenex.xiadefineshortcut.wxapi.PaySettingFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppStartTest extends AppTestBase {

    @Test
    public void firstLaunchAsksForAgreementThenOpensTheMainScreenWithThreeTabs() {
        AppFirstActivity first = Robolectric.buildActivity(AppFirstActivity.class).setup().get();
        // setup() has already run the activity through resume, so the dialog shown in onCreate is
        // the latest one Robolectric recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_sure).performClick();
        assertTrue("unticked: the dialog stays", dialog.isShowing());
        assertEquals("请先勾选同意按钮才可继续！", ShadowToast.getTextOfLatestToast());
        // While the box is unticked, the first-run flag stays true (still to ask) and nothing is
        // started.
        assertTrue(DataUtil.getFisrtTip(app));
        assertNull(shadowOf(first).getNextStartedActivity());

        ((CheckBox) dialog.findViewById(R.id.id_checkbox)).setChecked(true);
        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(dialog.isShowing());
        // Agreeing flips the flag to false and runs MyApp's init, which is what sets mHasInit.
        assertFalse(DataUtil.getFisrtTip(app));
        assertTrue(app.mHasInit);
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(AppMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(first.isFinishing());

        // The main activity is built from the exact intent the first screen started, so whatever
        // extras it carries reach onCreate.
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class, next).setup().get();
        assertTrue(shownTab(main) instanceof DesignFragment);
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.id_menu_lib);
        assertTrue(shownTab(main) instanceof WidgetStoreFragment);
        navigation.setSelectedItemId(R.id.id_menu_setting);
        assertTrue(shownTab(main) instanceof PaySettingFragment);
        navigation.setSelectedItemId(R.id.id_menu_design);
        assertTrue(shownTab(main) instanceof DesignFragment);

        // Clears the recorded dialogs, so a null below proves the second launch showed none rather
        // than finding the first dialog again.
        ShadowDialog.reset();
        AppFirstActivity again = Robolectric.buildActivity(AppFirstActivity.class).setup().get();
        assertNull("the next launch asks no more", ShadowDialog.getLatestDialog());
        assertEquals(AppMainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Tab switches queue fragment transactions; executing them first makes findFragmentById return
     * the newly shown tab instead of the previous one.
     */
    private static Fragment shownTab(AppMainActivity main) {
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
    }
}
