/*
 * Runs automation plans through the app's event-bus entry points and checks what each step does on
 * the device, using a shadow accessibility service, shadow system services and the shadow window
 * manager. A plan starts when a DoAutoBean of the start type is posted. The app keeps the running
 * thread in a private MyApp field, which the tests read by reflection and wait on while idling the
 * main looper. Steps are built with millisecond delays and with quotes swapped in their JSON. The
 * static service reference is cleared around every test, so a test has the service only if it
 * calls enableAs().
 */
package com.ixbenex.xiadefineshortcut;

import android.content.*;
import android.graphics.*;
import android.hardware.camera2.*;
import android.media.AudioManager;
import android.os.*;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.*;

import com.ixbenex.xiadefineshortcut.AD.*;
import com.ixbenex.xiadefineshortcut.APPMenu.DesiginWidget.*;
import com.ixbenex.xiadefineshortcut.Activity.AppMainActivity;
import com.ixbenex.xiadefineshortcut.AutoUtils.BaseActionData;
import com.ixbenex.xiadefineshortcut.Bean.*;
import com.ixbenex.xiadefineshortcut.Bean.SQL.*;
import com.ixbenex.xiadefineshortcut.FloatView.BaseFloatEnum;
import com.ixbenex.xiadefineshortcut.Util.DataUtil;
import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.xiaoyi.intentsdklibrary.Bean.*;
import com.xiaoyi.intentsdklibrary.ClickViewBean;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionAsService;
import com.xiaoyi.intentsdklibrary.SDK.Event.EvenSDK;
import com.xiaoyi.intentsdklibrary.SDK.SDK;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.util.*;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import static android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_BACK;
import static android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_DISMISS_NOTIFICATION_SHADE;
import static android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_HOME;
import static android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN;
import static android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS;
import static android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_POWER_DIALOG;
import static android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_RECENTS;
import static android.view.accessibility.AccessibilityNodeInfo.ACTION_CLICK;
import static com.ixbenex.xiadefineshortcut.APPMenu.DesiginWidget.ActionEnum.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class RunTest extends AppTestBase {
    /**
     * Clears ActionAsService's static sService by reflection, both before and after each test, so
     * a connected service never carries over into another test.
     */
    @Before
    @After
    public void disconnectService() throws Exception {
        setField(ActionAsService.class, null, "sService", null);
    }

    // the user switches it on
    private ShadowAccessibilityService enableAs() {
        // Builds and connects the service, then lists it among the enabled accessibility services
        // in secure settings, so it is both connected and shown as switched on. The returned
        // shadow records gestures and global actions.
        ActionAsService service = Robolectric.setupService(ActionAsService.class);
        service.onServiceConnected();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, ActionAsService.class).flattenToString());
        return shadowOf(service);
    }

    // delay in ms, ' for " in the json
    private ActionBean step(ActionEnum type, int delayMs, String json) {
        // Every step is enabled and timed in milliseconds, and is marked as an accessibility step
        // exactly when its type says so. Single quotes in the json become double quotes, so
        // "{'text':'OK'}" is stored as {"text":"OK"}.
        ActionBean bean = new ActionBean();
        bean.setActionType(type.name());
        bean.setDelayTime(delayMs);
        bean.setMsUnit(true);
        bean.setEnable(true);
        bean.setAs(type.isAs());
        bean.setJsonDetail(json == null ? null : json.replace('\'', '"'));
        return bean;
    }

    private ActionBean step(ActionEnum type) {
        return step(type, 0, null);
    }

    /**
     * Builds a plan with id auto4 and name A4, the name shown in overlay tips, that runs its steps
     * repeat times. The steps are copied into a mutable ArrayList.
     */
    private static AutoBean auto(int repeat, ActionBean... steps) {
        return new AutoBean(null, "auto4", "", "A4", "", "", "", "", 0, false, true, false, "", "", "",
                repeat, null, null, new ArrayList<>(asList(steps)), false, "");
    }

    /**
     * Reads MyApp's private running-thread field; it is null when no run has been started.
     */
    private BaseAutoThread thread() throws Exception {
        Field field = MyApp.class.getDeclaredField("mBaseAutoThread");
        field.setAccessible(true);
        return (BaseAutoThread) field.get(app);
    }

    private static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Posts the start event and reads the thread straight away, so this depends on the start being
     * handled during the post.
     */
    private BaseAutoThread start(int repeat, ActionBean... steps) throws Exception {
        post(new DoAutoBean(BaseActionData.DOAUTO_TYPE_START, auto(repeat, steps)));
        return thread();
    }

    private void run(int repeat, ActionBean... steps) throws Exception {
        finish(start(repeat, steps));
    }

    /**
     * Waits for the run thread to end, then idles once more so UI work it posted on the way out
     * runs before the assertions.
     */
    private static void finish(Thread thread) throws Exception {
        waitUntil(() -> !thread.isAlive());
        idle();
    }

    // idles the main looper meanwhile
    private static void waitUntil(BooleanSupplier condition) throws Exception {
        // Polls up to 1000 times with 10 ms sleeps, about ten seconds in all, idling the main
        // looper each time so work posted by the run thread can proceed. The final assert fails
        // the test if the condition never held.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The views currently added through the window manager; used to see whether an overlay is on
     * screen.
     */
    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private AudioManager audio() {
        return (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // "x0,y0>x1,y1/duration"
    private static List<String> gestures(ShadowAccessibilityService as) {
        // Reduces each dispatched gesture's first stroke to its start, end and duration.
        // Path.approximate returns (fraction, x, y) triples, so indices 1 and 2 are the first
        // point and the last two entries are the last point. A tap at 120,340 for 50 ms becomes
        // "120,340>120,340/50".
        return as.getGesturesDispatched().stream().map(g -> g.description().getStroke(0)).map(s -> {
            float[] p = s.getPath().approximate(1);
            int n = p.length;
            return (int) p[1] + "," + (int) p[2] + ">" + (int) p[n - 2] + "," + (int) p[n - 1] + "/" + s.getDuration();
        }).collect(Collectors.toList());
    }

    /**
     * Adds a child node 100 wide and 50 high starting at the given top, so a node at top 100 has
     * its centre at 50,125.
     */
    private static AccessibilityNodeInfo node(AccessibilityNodeInfo parent, String text, int top, boolean clickable) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setText(text);
        node.setBoundsInScreen(new Rect(0, top, 100, top + 50));
        node.setClickable(clickable);
        shadowOf(parent).addChild(node);
        return node;
    }

    /**
     * Starts a stored plan from the main list's play button. The float button hides while the plan
     * runs and is back at the end. Back has sortNum 5, home has 0 and recent is disabled, so each
     * of the two rounds performs home and then back.
     */
    @Test
    public void playRunsStepsBySortNumWithOverlayAndHidesTheFloatButton() throws Exception {
        agreeAndInit();
        ShadowAccessibilityService as = enableAs();
        DataUtil.setShowFloatButton(app, true);
        YYFloatButton.show(app);
        ActionBean back = step(ACTION_BACK), recent = step(ACTION_RECENT), home = step(ACTION_HOME);
        back.setSortNum(5); // the others 0
        recent.setEnable(false);
        AutoBeanSqlUtil.getInstance().add(auto(2, back, recent, home));
        ListView list = Robolectric.buildActivity(AppMainActivity.class).setup().get().findViewById(R.id.id_listview);
        list.getAdapter().getView(0, null, list).findViewById(R.id.bt_play).performClick();
        assertFalse(YYFloatButton.isShowing());

        finish(thread());
        assertEquals(asList(GLOBAL_ACTION_HOME, GLOBAL_ACTION_BACK, GLOBAL_ACTION_HOME, GLOBAL_ACTION_BACK), as.getGlobalActionsPerformed());
        // After the overlay is removed, its tip still shows the last step that ran, back.
        View overlay = BaseFloatEnum.pause.getView();
        assertEquals("返回键：点击此处可备注", text(overlay, R.id.id_tip));
        assertFalse("the end hides it", windows().contains(overlay));
        assertTrue(YYFloatButton.isShowing());
    }

    /**
     * Tapping try on the second row of a stored plan runs only that click step: no global action,
     * one 50 ms tap, and a step counter that reads 1/1.
     */
    @Test
    public void tryingOneStepInTheEditorRunsThatStepAlone() throws Exception {
        agreeAndInit();
        ShadowAccessibilityService as = enableAs();
        AutoBeanSqlUtil.getInstance().add(auto(1, step(ACTION_HOME), step(ACTION_CLICK_PLUS, 0, "{'pointX0':120,'pointY0':340}")));
        RecyclerView rows = Robolectric.buildActivity(DesignMyWidgetActivity.class, new Intent(app, DesignMyWidgetActivity.class)
                .putExtra("autoID", "auto4")).setup().get().findViewById(R.id.id_action_listview);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.id_action_try).performClick();
        finish(thread());
        assertTrue(as.getGlobalActionsPerformed().isEmpty());
        assertEquals(asList("120,340>120,340/50"), gestures(as));
        assertEquals("1/1", ((TextView) BaseFloatEnum.pause.getView().findViewById(R.id.id_step)).getText().toString());
    }

    @Test
    public void gestureKeyAndTextStepsUseTheService() throws Exception {
        agreeAndInit(); // 320 x 470
        ShadowAccessibilityService as = enableAs();
        // A tree with a clickable OK node at the top, a clickable row whose only child xOK is not
        // clickable, two editable boxes, and a clickable clear-all node, for the text steps to
        // search.
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        AccessibilityNodeInfo first = node(root, "OK", 0, true), row = node(root, null, 100, true);
        node(row, "xOK", 100, false);
        AccessibilityNodeInfo box1 = node(root, "old", 200, false), box2 = node(root, "abc", 300, false);
        AccessibilityNodeInfo clearAll = node(root, "全部清除", 400, true);
        box1.setEditable(true);
        box2.setEditable(true);
        as.setRootInActiveWindow(root);
        // The first tap repeats twice at its 30 ms duration. The swipes fit the 320 x 470 screen:
        // left runs from 240 (three quarters of 320) to 80 at height 235 (half of 470), and up
        // runs from 352 to 117, each for 300 ms. The last text click is limited to the rect from
        // 90 to 200. There, xOK at 0..100 x 100..150 has its centre at 50,125, and the offsets
        // move the tap to 55,120.
        run(1, step(ACTION_CLICK_PLUS, 0, "{'pointX0':10,'pointY0':20,'repeat':2,'druation':30}"),
                step(ACTION_LONG_CLICK, 0, "{'pointX0':30,'pointY0':40,'druation':200}"),
                step(ACTION_LEFT), step(ACTION_RIGHT), step(ACTION_UP), step(ACTION_DOWN),
                step(ACTION_BACK), step(ACTION_HOME), step(ACTION_RECENT), step(ACTION_POWER), step(ACTION_NOTIC_DOWN),
                step(ACTION_NOTIC_UP), step(ACTION_SCREEN_LOCK), step(ACTION_CLEAR),
                step(SYSTEM_NOTC, 0, "{'isOpen':true}"), step(SYSTEM_NOTC, 0, "{}"), step(TEXT_CLICK, 0, "{'text':'OK'}"),
                step(TEXT_CLICK, 0, "{'text':'OK','viewLimitType':2,'viewLimitValue':'2','repeat':2}"),
                step(TEXT_CLICK, 0, "{'text':'OK','viewLimitType':1,'mRect':{'top':90,'right':320,'bottom':200},'offsetX':5,'offsetY':-5}"),
                step(TEXT_INPUT, 0, "{'text':'new','isCover':true,'value':2}"), step(TEXT_INPUT, 0, "{'text':'+'}"));
        assertEquals(asList("10,20>10,20/30", "10,20>10,20/30", "30,40>30,40/200", "240,235>80,235/300", "80,235>240,235/300",
                "160,352>160,117/300", "160,117>160,352/300", "55,120>55,120/50"), gestures(as));
        // ACTION_CLEAR opens recents a second time, and SYSTEM_NOTC with and without isOpen opens
        // and then dismisses the notification shade.
        assertEquals(asList(GLOBAL_ACTION_BACK, GLOBAL_ACTION_HOME, GLOBAL_ACTION_RECENTS, GLOBAL_ACTION_POWER_DIALOG,
                GLOBAL_ACTION_NOTIFICATIONS, GLOBAL_ACTION_DISMISS_NOTIFICATION_SHADE, GLOBAL_ACTION_LOCK_SCREEN,
                GLOBAL_ACTION_RECENTS, GLOBAL_ACTION_NOTIFICATIONS, GLOBAL_ACTION_DISMISS_NOTIFICATION_SHADE),
                as.getGlobalActionsPerformed());
        assertEquals(asList(ACTION_CLICK), shadowOf(clearAll).getPerformedActions());
        assertEquals(asList(ACTION_CLICK), shadowOf(first).getPerformedActions());
        // The row, the clickable parent of the non-clickable xOK, takes both clicks of the
        // repeat-2 search. The plain OK search clicks the top node once.
        assertEquals(asList(ACTION_CLICK, ACTION_CLICK), shadowOf(row).getPerformedActions());
        // With isCover and value 2, the second editable box is replaced by new. Without them, the
        // text is appended to the first box, giving old+.
        assertEquals("new", typed(box2));
        assertEquals("old+", typed(box1));
    }

    /**
     * The text carried by the node's first recorded set-text action.
     */
    private static String typed(AccessibilityNodeInfo box) {
        return shadowOf(box).getPerformedActionsWithArgs().get(0).second
                .getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE).toString();
    }

    @Test
    public void otherStepsOpenScreensSetTheDeviceSpeakAndPlay() throws Exception {
        run(1, step(APP_OPEN, 0, "{'packName':'com.ixbenex.xiadefineshortcut'}"), step(TOOL_WEB, 0, "{'text':'a.cn'}"),
                step(TOOL_QQ, 0, "{'text':'1'}"), step(TOOL_CALL, 0, "{'text':'2'}"), step(TOOL_SYS_INTENT, 0, "{'text':'my.ACTION'}"),
                step(TOOL_URL_SCHEME, 0, "{'text':'wx://s'}"), step(SYSTEM_GOTO_SETTING), step(SYSTEM_GOTO_WIFI),
                step(SYSTEM_GOTO_FLY), step(SYSTEM_GOTO_DEV), step(SYSTEM_GOTO_TF), step(SYSTEM_GOTO_APP), step(SYSTEM_GOTO_AS),
                step(TOOL_WX_SAO), step(TOOL_ZFB_SAO), step(TOOL_ZFB_SHOU), step(TOOL_ZFB_FU), step(SYSTEM_WIFI, 0, "{}"));
        List<String> started = new ArrayList<>();
        // Each started intent is reduced to its action, data and flag extra. The prefix and null
        // stripping turns "android.intent.action.DIAL tel:2 null" into "DIAL tel:2". Adding each
        // entry at the front reverses the order the intents are read back in, so the list follows
        // the steps.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(0, (i.getAction() + " " + i.getData() + " " + i.getStringExtra("flag"))
                    .replaceAll("android\\.(intent\\.action|settings)\\.|null ?", "").trim());
        }
        assertEquals(asList("MAIN", "VIEW http://a.cn", "VIEW mqqwpa://im/chat?chat_type=wpa&uin=1", "DIAL tel:2",
                "my.ACTION", "VIEW wx://s", "SETTINGS", "WIFI_SETTINGS", "AIRPLANE_MODE_SETTINGS",
                "APPLICATION_DEVELOPMENT_SETTINGS", "INTERNAL_STORAGE_SETTINGS", "MANAGE_APPLICATIONS_SETTINGS",
                "ACCESSIBILITY_SETTINGS", "bt01", "bt02", "bt03", "bt04", "panel.action.WIFI"), started);

        // A camera with a flash is registered so the light step has a torch to switch on.
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", flash);
        BaseAutoThread running = start(1, step(TIP_SPEAK, 0, "{'text':'hi'}"), step(SYSTEM_LIGHT, 0, "{'isOpen':true}"),
                step(SYSTEM_VOLUME_NUM, 0, "{'progress':60}"), step(SYSTEM_SCREEN_NUM, 0, "{'progress':40}"),
                step(SYSTEM_BLUE, 0, "{'isOpen':true}"), step(SYSTEM_MODEL_QUEIT), step(TIP_VIBRARY, 0, "{'progress':2}"),
                step(TOOL_MUSIC_PLAY), step(TOOL_MUSIC_PAUSE), step(TOOL_MUSIC_PRE), step(TOOL_MUSIC_NEXT),
                step(TIP_DIALOG_IMG_ONE, 0, "{'text':'/a.png'}"));
        // The speak step creates a TextToSpeech on the run thread. The test waits for that
        // instance and fires its init callback by hand, so the text gets spoken.
        waitUntil(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        finish(running);
        assertEquals("hi", shadowOf(tts).getLastSpokenText());
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        // A volume of 60 on a 15-step music stream gives 15 * 60 / 100 = 9. A brightness of 40 out
        // of 255 gives 102, and a vibrate progress of 2 gives 2000 ms.
        assertEquals(15 * 60 / 100, audio().getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(255 * 40 / 100, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertTrue(android.bluetooth.BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio().getRingerMode());
        assertEquals(2000, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // Each media step shows up as two dispatched events with its key code.
        assertEquals(asList(KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_PREVIOUS,
                KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_NEXT),
                shadowOf(audio()).getDispatchedMediaKeyEvents().stream().map(KeyEvent::getKeyCode).collect(Collectors.toList()));
        // The image dialog step leaves a dialog showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A single step is posted as a DoActionBean; its thread is read from the same field and
        // awaited the same way.
        post(new DoActionBean(step(ACTION_SCREEN_ON)));
        finish(thread());
        assertEquals("intentsdk:wakeup", shadowOf(ShadowPowerManager.getLatestWakeLock()).getTag());
    }

    /**
     * Before any run, a tip event shows no toast and a click-view event adds no window. With
     * RunTip 2 and ClickView set, each of the two steps shows a toast naming it. The tap at
     * 100,200 puts a circle overlay centred on that point, plus a path overlay, on screen.
     */
    @Test
    public void runTipsAsToastsAndTouchFeedbackWhenSet() throws Exception {
        post(new TopTipBean("tip"));
        post(new ClickViewBean(1, 2));
        assertNull(ShadowToast.getLatestToast()); // not running
        assertTrue(windows().isEmpty()); // click-view off

        enableAs();
        app.getSharedPreferences("DataUtil", Context.MODE_PRIVATE).edit().putInt("RunTip", 2).putBoolean("ClickView", true).commit();
        run(1, step(ACTION_CLICK_PLUS, 0, "{'pointX0':100,'pointY0':200}"), step(ACTION_LEFT));
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("左滑：点击此处可备注", ShadowToast.getTextOfLatestToast());
        View circle = BaseFloatEnum.circleView.getView();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) circle.getLayoutParams();
        assertEquals(100 - params.width / 2, params.x);
        assertEquals(200 - params.height / 2, params.y);
        assertTrue(windows().contains(circle));
        assertTrue(windows().contains(BaseFloatEnum.pathView.getView()));
    }

    /**
     * Without the service, two requests are refused: a plan that contains an accessibility step,
     * and a single text-click step. A plan made only of the vibrate-mode step runs and sets the
     * ringer to vibrate.
     */
    @Test
    public void accessibilityStepsNeedTheServiceOthersDoNot() throws Exception {
        post(new DoAutoBean(BaseActionData.DOAUTO_TYPE_START, auto(1, step(SYSTEM_MODEL_VIBRARY), step(ACTION_BACK))));
        assertNothingRuns();
        post(new DoActionBean(step(TEXT_CLICK, 0, "{'text':'OK'}")));
        assertNothingRuns();
        run(1, step(SYSTEM_MODEL_VIBRARY));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio().getRingerMode());
    }

    /**
     * A refusal shows a toast, opens the accessibility settings, starts no thread and leaves
     * SDK.isRunning false.
     */
    private void assertNothingRuns() throws Exception {
        assertEquals("请先开启无障碍！", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(thread());
        assertFalse(SDK.isRunning);
    }

    /**
     * A repeat of -1 loops a home step with a 20 ms delay until the run is stopped.
     */
    @Test
    public void overlayPausesResumesAndStopsBetweenSteps() throws Exception {
        List<Integer> done = enableAs().getGlobalActionsPerformed();
        BaseAutoThread running = start(-1, step(ACTION_HOME, 20, null));
        // Waits for three rounds so that the pause lands on a loop that is already running.
        waitUntil(() -> done.size() >= 3);
        View overlay = BaseFloatEnum.pause.getView();

        overlay.findViewById(R.id.id_pause).performClick();
        assertEquals("暂停中：A4", text(overlay, R.id.id_tip));
        // A pause leaves the run thread WAITING, and 100 ms later no further action has been
        // performed.
        waitUntil(() -> running.getState() == Thread.State.WAITING);
        int paused = done.size();
        Thread.sleep(100);
        assertEquals(paused, done.size());

        overlay.findViewById(R.id.id_play).performClick();
        assertEquals("恢复执行：A4", text(overlay, R.id.id_tip));
        waitUntil(() -> done.size() > paused);
        overlay.findViewById(R.id.id_pause).performClick();
        waitUntil(() -> running.getState() == Thread.State.WAITING); // stopped while paused, it ends

        // Exit stops the run: SDK.isRunning drops at once, the thread ends, and the overlay leaves
        // the screen.
        overlay.findViewById(R.id.id_exit).performClick();
        assertFalse(SDK.isRunning);
        finish(running);
        assertFalse(windows().contains(overlay));

        SDK.allActionNum = 5; // one-based, capped at the total
        SDK.nowActionNum = 2;
        // A SHOW event redraws the counter from SDK.nowActionNum and SDK.allActionNum. 2 of 5
        // shows 3/5, while 5 of 5 stays at 5/5 rather than 6/5.
        post(new TopClickTypeBean(TopClickType.SHOW, ""));
        assertEquals("3/5", text(overlay, R.id.id_step));
        SDK.nowActionNum = 5;
        post(new TopClickTypeBean(TopClickType.SHOW, ""));
        assertEquals("5/5", text(overlay, R.id.id_step));
    }

    /**
     * A repeat of 0 still runs the plan once, and its 300 ms delay is waited out. A delay of 2
     * with the ms unit off means 2 s. A screen-off broadcast stops the run only once LockStop is
     * set, which cuts that wait short: the whole run ends in under 2000 ms, with back performed
     * once.
     */
    @Test
    public void repeatZeroDelayUnitsAndScreenOffWithLockStop() throws Exception {
        setField(EvenSDK.class, EvenSDK.getInstance(), "mReceiver", null);
        agreeAndInit();
        List<Integer> done = enableAs().getGlobalActionsPerformed();
        long begin = System.currentTimeMillis();
        run(0, step(ACTION_HOME, 300, null));
        assertTrue(System.currentTimeMillis() - begin >= 300);
        assertEquals(1, done.size());

        ActionBean second = step(ACTION_BACK, 2, null);
        second.setMsUnit(false);
        begin = System.currentTimeMillis();
        BaseAutoThread running = start(3, second);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Thread.sleep(400);
        idle();
        assertTrue(running.isAlive()); // 2 s; lock-stop off
        app.getSharedPreferences("DataUtil", Context.MODE_PRIVATE).edit().putBoolean("LockStop", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertFalse(SDK.isRunning);
        finish(running);
        assertTrue(System.currentTimeMillis() - begin < 2000);
        assertEquals(asList(GLOBAL_ACTION_HOME, GLOBAL_ACTION_BACK), done);
    }
}
