/*
 * Checks that each button of the two payment widget styles reaches the right IntentActivity flag.
 * bindAndDraw registers a provider, binds an id, sets the style in DataUtil.mWidgetEnum and sends
 * the provider an update. tap clicks a view of the drawn widget, follows the IntentActivity launch
 * this causes, and then runs the second IntentActivity that the first one starts.
 */
package com.ixbenex.xiadefineshortcut;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;

import com.ixbenex.xiadefineshortcut.APPMenu.AppWidgetLib.Enum.WidgetEnum;
import com.ixbenex.xiadefineshortcut.APPMenu.AppWidgetLib.Widget.AppWidget3x1;
import com.ixbenex.xiadefineshortcut.APPMenu.AppWidgetLib.Widget.AppWidget4x1;
import com.ixbenex.xiadefineshortcut.Activity.IntentActivity;
import com.ixbenex.xiadefineshortcut.Util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WidgetTapTest extends AppTestBase {
    private AppWidgetManager mgr;

    @Test
    public void eachButtonOfTheWechatAndAlipayWidgetsOpensWhatItsLabelNamesOrWarns() throws Exception {
        agreeAndInit();
        mgr = app.getSystemService(AppWidgetManager.class);
        bindAndDraw(AppWidget3x1.class, 5, WidgetEnum.Size31_Wx01);
        bindAndDraw(AppWidget4x1.class, 6, WidgetEnum.Size41_Zfb);
        // From here, intents no installed app resolves fail, so bt01 without its target app ends
        // in the not_wx toast.
        shadowOf(app).checkActivities(true);

        assertEquals("bt01", tap(5, R.id.id_main_layout).getStringExtra("flag"));
        assertEquals(app.getString(R.string.not_wx), ShadowToast.getTextOfLatestToast());

        // Only the second target package is installed, so each of its three buttons now opens a
        // URI.
        installApp("com.eg.android.AlipayGphone", Intent.ACTION_VIEW, Intent.CATEGORY_DEFAULT, "alipayqr");
        int[] buttons = {R.id.id_zfb_sao, R.id.id_zfb_fu, R.id.id_zfb_shou};
        // The button order is not the flag order: the second button maps to bt04 and the third to
        // bt03, and the saIds follow the flags.
        String[] flags = {"bt02", "bt04", "bt03"};
        String[] saIds = {"10000007", "20000056", "20000123"};
        for (int i = 0; i < 3; i++) {
            assertEquals(flags[i], tap(6, buttons[i]).getStringExtra("flag"));
            assertEquals(saIds[i], shadowOf(app).getNextStartedActivity().getData().getQueryParameter("saId"));
        }
    }

    /** A chosen style bound to a new widget id, as ChoseWidgetActivity leaves it, then drawn by the size's provider. */
    private void bindAndDraw(Class<? extends AppWidgetProvider> cls, int id, WidgetEnum style) throws Exception {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, cls);
        shadowOf(mgr).addInstalledProvider(info);
        shadowOf(mgr).bindAppWidgetId(id, info.provider);
        // The provider's update reads the style from this static field, so it must be set before
        // onReceive.
        DataUtil.mWidgetEnum = style;
        // Calls onReceive directly with the update action and this single id, as the launcher
        // would.
        cls.newInstance().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        idle();
    }

    /** Clicks a button of the applied widget, runs the IntentActivity it starts and returns the step that one starts. */
    private Intent tap(int id, int button) {
        // The click starts IntentActivity with flag appWidgetId; that activity then starts a
        // second IntentActivity whose flag names the button.
        shadowOf(mgr).getViewFor(id).findViewById(button).performClick();
        Intent widget = shadowOf(app).getNextStartedActivity();
        assertEquals(IntentActivity.class.getName(), widget.getComponent().getClassName());
        assertEquals("appWidgetId", widget.getStringExtra("flag"));
        // Each setup handles its intent before the next started activity is read.
        Robolectric.buildActivity(IntentActivity.class, widget).setup();
        Intent step = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(IntentActivity.class, step).setup();
        idle();
        return step;
    }
}
