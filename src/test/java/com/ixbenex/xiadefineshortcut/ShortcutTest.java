/*
 * Robolectric tests of sending a stored component to the desktop as a pinned shortcut, and of the
 * flag-driven IntentActivity. Each test first runs agreeAndInit from the base class. The shortcut
 * tests store a component with add, open the main list and tap its send button with send, confirm
 * the dialog with press from WidgetTest, then read the pinned shortcuts and toasts. The install
 * age set by installedMinutesAgo and the manufacturer set through ShadowBuild decide which branch
 * the send button takes. flag builds IntentActivity from an Intent carrying a flag extra and idles
 * the main looper, so posted work is done before the asserts.
 */
package com.ixbenex.xiadefineshortcut;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.widget.ListView;
import android.widget.TextView;

import com.ixbenex.xiadefineshortcut.Activity.AppMainActivity;
import com.ixbenex.xiadefineshortcut.Activity.IntentActivity;
import com.ixbenex.xiadefineshortcut.Bean.SQL.AutoBean;
import com.ixbenex.xiadefineshortcut.Bean.SQL.AutoBeanSqlUtil;
import com.ixbenex.xiadefineshortcut.Util.DataUtil;
import com.ixbenex.xiadefineshortcut.Util.ImgUtil;
import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.xiaoyi.intentsdklibrary.SDK.SDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static com.ixbenex.xiadefineshortcut.WidgetTest.installedMinutesAgo;
import static com.ixbenex.xiadefineshortcut.WidgetTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShortcutTest extends AppTestBase {

    @Test
    public void sendToDesktopPinsAShortcutThatRunsTheComponent() throws Exception {
        agreeAndInit();
        // Sixty minutes since install still passes the trial check; the second test shows that 61
        // minutes without membership ends in a toast and no dialog.
        installedMinutesAgo(60);
        // An 8x8 bitmap stored as a string gives the component its own icon, so the pinned icon is
        // expected to be a bitmap rather than a resource.
        add("i6run", ImgUtil.bitmapToString(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        send();
        press("温馨提示", AlertDialog.BUTTON_POSITIVE);
        ShortcutInfo shortcut = pinned().get(0);
        assertEquals("打卡", shortcut.getShortLabel());
        // getIcon is reached through reflection because it is not part of the public ShortcutInfo
        // API.
        assertEquals(Icon.TYPE_BITMAP, ((Icon) ReflectionHelpers.callInstanceMethod(shortcut, "getIcon")).getType());
        // Advancing the looper by half a second lets a toast posted with a delay of up to that
        // long appear before it is read.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已发送到桌面"));

        Intent open = shortcut.getIntent();
        assertEquals(IntentActivity.class.getName(), open.getComponent().getClassName());
        // Starting the shortcut's intent starts the component's run, and the activity finishes at
        // once.
        assertTrue(flag(open).isFinishing());
        // Polls every 10 ms, idling the looper each time, for at most 500 rounds (about five
        // seconds), so work posted back to the main thread can proceed until isRunning turns
        // false.
        for (int i = 0; i < 500 && SDK.isRunning; i++) {
            Thread.sleep(10);
            idle();
        }
        assertFalse("the run ended", SDK.isRunning);
        // nowAutoID still names the component that ran after the run has ended.
        assertEquals("i6run", SDK.nowAutoID);
    }

    @Test
    public void sendToDesktopKeepsTheTrialRuleTheVivoStepsAndTheAppIcon() throws Exception {
        agreeAndInit();
        installedMinutesAgo(61);
        // An empty icon string makes the pinned shortcut use the app's own icon resource, which is
        // checked below.
        add("i6rule", "");
        send();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您好，请开通会员后再继续使用哦！"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        installedMinutesAgo(60);
        // With this manufacturer the confirmed send shows written steps instead of pinning.
        ShadowBuild.setManufacturer("vivo");
        send();
        press("温馨提示", AlertDialog.BUTTON_POSITIVE);
        // The steps dialog's whole content view is a single TextView.
        TextView steps = (TextView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertTrue(steps.getText().toString().startsWith("ViVo手机不支持直接发送到桌面"));
        assertTrue(pinned().isEmpty());

        // Another manufacturer takes the normal pin path.
        ShadowBuild.setManufacturer("xiaomi");
        send();
        press("温馨提示", AlertDialog.BUTTON_POSITIVE);
        Icon icon = ReflectionHelpers.callInstanceMethod(pinned().get(0), "getIcon");
        assertEquals(R.drawable.icon, icon.getResId());

        // An executeAuto flag whose autoID has no stored row ends in the ff10 toast.
        flag(new Intent().putExtra("flag", "executeAuto").putExtra("autoID", "gone"));
        assertEquals(app.getString(R.string.ff10), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void intentActivityFlagsDoTheirJobsAndWarnWhenAnAppIsMissing() {
        agreeAndInit();
        flag("show_floatview");
        assertTrue(YYFloatButton.isShowing());
        flag("hide_floatview");
        assertFalse(YYFloatButton.isShowing());
        // isRunning is set by hand so that auto_stop has a run to clear.
        SDK.isRunning = true;
        flag("auto_stop");
        assertFalse(SDK.isRunning);
        assertTrue(flag(new Intent().putExtra("flag", "appWidgetId").putExtra("appWidgetId", 5)).isFinishing());
        // An empty flag matches no case: the activity stays open and starts nothing.
        assertFalse("empty flag: nothing", flag("").isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // From here, starting an intent that no installed app resolves fails, so each button falls
        // into its missing-app toast.
        shadowOf(app).checkActivities(true);
        String[] flags = {"bt01", "bt02", "bt03", "bt04"};
        for (int i = 0; i < 4; i++) {
            flag(flags[i]);
            // bt01 warns with not_wx, and bt02 to bt04 warn with not_zfb.
            assertEquals(app.getString(i == 0 ? R.string.not_wx : R.string.not_zfb), ShadowToast.getTextOfLatestToast());
        }
        // The first package resolves through its launcher activity, the second through a VIEW
        // intent on the scheme given here.
        installApp("com.tencent.mm", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER, null);
        installApp("com.eg.android.AlipayGphone", Intent.ACTION_VIEW, Intent.CATEGORY_DEFAULT, "alipayqr");
        flag("bt01");
        Intent wx = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
        assertTrue(wx.getBooleanExtra("LauncherUI.From.Scaner.Shortcut", false));
        // bt02, bt03 and bt04 each open a URI whose saId query parameter must match this table in
        // order.
        String[] saIds = {"10000007", "20000123", "20000056"};
        for (int i = 0; i < 3; i++) {
            flag(flags[i + 1]);
            assertEquals(saIds[i], shadowOf(app).getNextStartedActivity().getData().getQueryParameter("saId"));
        }
    }

    @Test
    public void floatButtonShowsAtStartWithTheOverlayPermissionAndItsSettingOn() {
        agreeAndInit();
        DataUtil.setShowFloatButton(app, true);
        // Each case builds a fresh main activity, because the decision is made when that activity
        // starts.
        Robolectric.buildActivity(AppMainActivity.class).setup();
        assertFalse("no overlay permission", YYFloatButton.isShowing());
        ShadowSettings.setCanDrawOverlays(true);
        DataUtil.setShowFloatButton(app, false);
        Robolectric.buildActivity(AppMainActivity.class).setup();
        assertFalse("setting off", YYFloatButton.isShowing());
        DataUtil.setShowFloatButton(app, true);
        Robolectric.buildActivity(AppMainActivity.class).setup();
        assertTrue(YYFloatButton.isShowing());
    }

    /**
     * Only the id and the icon string vary between tests; the fourth value becomes the shortcut's
     * short label, and the other columns are empty or fixed.
     */
    private static void add(String autoID, String icon) {
        AutoBeanSqlUtil.getInstance().add(new AutoBean(null, autoID, "", "打卡", icon, "", "", "", 0, false, true,
                false, "", "", "", 1, "", "", new ArrayList<>(), false, ""));
    }

    /** Opens the main screen and taps the component's "send to desktop" button. */
    private static void send() {
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        // Idles so the list is filled before its first row is read.
        idle();
        ((ListView) main.findViewById(R.id.id_listview)).getChildAt(0).findViewById(R.id.bt_shortcut).performClick();
        // Idles again so the click's dialog or toast exists when the caller looks for it.
        idle();
    }

    private List<ShortcutInfo> pinned() {
        // Reads the shortcuts pinned through the shadow ShortcutManager; the list is empty when
        // nothing was pinned.
        return app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
    }

    private static IntentActivity flag(String flag) {
        // Wraps a bare flag string in an Intent.
        return flag(new Intent().putExtra("flag", flag));
    }

    private static IntentActivity flag(Intent intent) {
        // setup drives create, start and resume, so the activity has handled its intent before the
        // looper is idled and the activity is returned.
        IntentActivity activity = Robolectric.buildActivity(IntentActivity.class, intent).setup().get();
        idle();
        return activity;
    }
}
