/*
 * Posts events on the default EventBus and checks how the app's subscribers react, through
 * dialogs, toasts, started activities and listener calls. Each case posts an event, then reads
 * Robolectric's record of the latest dialog, toast or started activity. Some cases change the
 * scene between posts (manufacturer, accessibility service, running tasks, set listeners) and
 * expect different results. Static listener fields and the service's static sService field outlive
 * a test in this JVM, so they are cleared after each one, on top of the base class reset.
 */
package com.ixbenex.xiadefineshortcut;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.ixbenex.xiadefineshortcut.Activity.AppMainActivity;
import com.ixbenex.xiadefineshortcut.Bean.AppBean;
import com.ixbenex.xiadefineshortcut.Bean.ResetBean;
import com.ixbenex.xiadefineshortcut.Bean.ResloveViewBean;
import com.ixbenex.xiadefineshortcut.Util.LoopUtils;
import com.xiaoyi.intentsdklibrary.Bean.NowActivityNameBean;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionAsService;
import com.xiaoyi.intentsdklibrary.SDK.Event.EvenSDK;
import com.xiaoyi.intentsdklibrary.ScreenTextBean;
import com.youyi.yyscreencutlibrary.ShowMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MyApp's reset, view-picker, back-to-main and forwarding subscribers. */
public class HandlersTest extends AppTestBase {

    @After
    public void resetListeners() throws Exception {
        EvenSDK.mOnScreenTextListener = null;
        EvenSDK.mOnActivityNameListener = null;
        LoopUtils.mOnAppListListener = null;
        setField(ActionAsService.class, null, "sService", null);
    }

    @Test
    public void resetAsksForARestartAndCancelKeepsTheApp() {
        // A ResetBean shows a restart prompt; its negative button only closes it.
        EventBus.getDefault().post(new ResetBean());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您的ID已经重置完成，请手动重启APP，谢谢～", message(dialog));
        assertEquals("重启APP", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void resolveViewShowsStepsWithoutAccessibilityAndThePickerWithIt() {
        // The steps text and toast depend on the manufacturer. For Xiaomi the path goes through
        // the downloaded-services entry; for OPPO it goes straight to the service.
        ShadowBuild.setManufacturer("Xiaomi");
        EventBus.getDefault().post(new ResloveViewBean());
        AlertDialog steps = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(message(steps).contains("无障碍 > 已下载的服务 > Quicker > 把开关打开"));
        steps.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("请找到：已下载的服务", ShadowToast.getTextOfLatestToast());
        // The positive button opens the system accessibility settings from the app context.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        ShadowBuild.setManufacturer("OPPO");
        EventBus.getDefault().post(new ResloveViewBean());
        steps = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(message(steps).contains("无障碍 > Quicker > 把开关打开"));
        steps.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("找到自定义小组件，然后打开！", ShadowToast.getTextOfLatestToast());

        // Connecting the service and listing it in the enabled accessibility services makes the
        // check pass. The active window's root then holds one node with text.
        ActionAsService service = Robolectric.setupService(ActionAsService.class);
        service.onServiceConnected();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, ActionAsService.class).flattenToString());
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setText("发送");
        shadowOf(service).setRootInActiveWindow(node);
        EventBus.getDefault().post(new ResloveViewBean());
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("选择控件", shadowOf(picker).getTitle().toString());
        // With accessibility on, the same event shows a picker listing the node texts of the
        // active window, here the single one.
        assertArrayEquals(new CharSequence[]{"发送"}, shadowOf(picker).getItems());
    }

    @Test
    public void showMainBringsTheAppsOwnTaskForwardOrStartsTheMainScreen() {
        EventBus.getDefault().post(new ShowMainActivity());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AppMainActivity.class.getName(), started.getComponent().getClassName());
        // With no tasks reported, the main screen is started; a start from the application context
        // needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // A task topped by the screen-cut activity is not taken as the app's own, so the main
        // screen is still started.
        shadowOf(manager).setTasks(Collections.singletonList(task("com.youyi.yyscreencutlibrary.YYScreenCutActivity")));
        EventBus.getDefault().post(new ShowMainActivity());
        assertEquals("a task topped by the screen cut is skipped", AppMainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        shadowOf(manager).setTasks(Arrays.asList(task("com.youyi.yyscreencutlibrary.YYScreenCutActivity"),
                task(AppMainActivity.class.getName())));
        // A task topped by the main activity is brought forward, so no new start is recorded.
        EventBus.getDefault().post(new ShowMainActivity());
        assertNull("its own task is moved forward instead", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void screenTextActivityNameAndAppListReachTheirListenersOnlyWhenSet() {
        ScreenTextBean text = new ScreenTextBean();
        NowActivityNameBean name = new NowActivityNameBean();
        List<AppBean> apps = new ArrayList<>(Collections.singletonList(new AppBean()));
        EventBus bus = EventBus.getDefault();
        // The listeners are still null, so these first posts must reach nothing.
        bus.post(text);
        bus.post(name);
        bus.post(apps);

        final List<Object> got = new ArrayList<>();
        EvenSDK.mOnScreenTextListener = got::add;
        EvenSDK.mOnActivityNameListener = got::add;
        LoopUtils.mOnAppListListener = got::add;
        assertTrue("dropped, not kept for later", got.isEmpty());
        // got is checked right after posting, so delivery must happen on this thread; each
        // listener receives the posted object itself, in posting order.
        bus.post(text);
        bus.post(name);
        bus.post(apps);
        assertEquals(Arrays.<Object>asList(text, name, apps), got);
    }

    private ActivityManager.RunningTaskInfo task(String top) {
        // A running task whose top activity is in this app's package, under the given class name.
        ActivityManager.RunningTaskInfo info = new ActivityManager.RunningTaskInfo();
        info.topActivity = new ComponentName(app.getPackageName(), top);
        return info;
    }

    private static String message(AlertDialog dialog) {
        // The message is read from the custom view set on the dialog, which must be a TextView.
        return ((TextView) shadowOf(dialog).getView()).getText().toString();
    }
}
