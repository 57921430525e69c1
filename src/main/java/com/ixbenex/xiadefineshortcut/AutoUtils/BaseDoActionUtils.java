/*
 * Runs automation steps. doAction handles one stored step: it waits while paused, decodes the JSON
 * detail and calls perform, and a thrown exception becomes a warning toast. perform dispatches on
 * the ActionEnum. It drives ActionAsSDK gestures and global actions, starts activities through
 * start, posts EventBus events for media and UI work, and calls system services directly. Every
 * wait goes through sleep, which watches thread.exit, so a stop ends waits early. Toasts are
 * posted to the main looper because these methods run off the main thread.
 */
package com.ixbenex.xiadefineshortcut.AutoUtils;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixbenex.xiadefineshortcut.AD.BaseAutoThread;
import com.ixbenex.xiadefineshortcut.AD.MyApp;
import com.ixbenex.xiadefineshortcut.APPMenu.DesiginWidget.ActionEnum;
import com.ixbenex.xiadefineshortcut.APPMenu.DesiginWidget.DetailBean;
import com.ixbenex.xiadefineshortcut.Activity.IntentActivity;
import com.ixbenex.xiadefineshortcut.Bean.MediaTypeBean;
import com.ixbenex.xiadefineshortcut.Bean.SQL.ActionBean;
import com.ixbenex.xiadefineshortcut.Bean.TopTipBean;
import com.ixbenex.xiadefineshortcut.Util.LogUtil;
import com.ixbenex.xiadefineshortcut.Util.ToastUtil;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionAsSDK;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionNormalSDK;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.CountDownLatch;

/**
 * 执行一个动作：暂停时等待，停止时返回，跳过禁用的动作，发出提示，按类型执行，最后等待延时。
 * 在执行线程里调用。
 */
public class BaseDoActionUtils {
    private static final String TAG = "BaseDoActionUtils";

    public static void doAction(BaseAutoThread thread, ActionBean actionBean) {
        // onPause is called over and over while the thread is paused. exit is checked too, so a
        // stop during a pause ends the loop.
        while (thread.pause && !thread.exit) {
            thread.onPause();
        }
        // This check comes after the pause loop because exit may be set while paused. A disabled
        // step returns before the tip and the delay.
        if (thread.exit || !actionBean.isEnable()) {
            return;
        }
        // This lookup is outside the try, so an unknown actionType throws to the caller instead of
        // showing the failure toast.
        ActionEnum actionEnum = ActionEnum.valueOf(actionBean.getActionType());
        // A custom name is used when set. A null or empty name falls back to the enum's default
        // name.
        String name = TextUtils.isEmpty(actionBean.getActionName()) ? actionEnum.getActionName() : actionBean.getActionName();
        EventBus.getDefault().post(new TopTipBean(name + "：" + BaseAutoUtils.getRemark(actionBean)));
        // Gson returns null for null JSON. perform then swaps in an empty DetailBean.
        DetailBean detailBean = new Gson().fromJson(actionBean.getJsonDetail(), DetailBean.class);
        try {
            // Any exception here only shows a failure toast. The delay below still runs and the
            // caller goes on to the next step.
            perform(thread, actionEnum, detailBean);
        } catch (Exception e) {
            e.printStackTrace();
            warning(name + "执行失败");
        }
        // With msUnit the delay is in milliseconds, otherwise in seconds. For example, delayTime 3
        // without msUnit waits 3000 ms. The long factor keeps large values from overflowing int.
        sleep(thread, actionBean.getDelayTime() * (actionBean.isMsUnit() ? 1L : 1000L), null);
    }

    /**
     * Carries out one step; thread may be null only for steps that never wait (e.g. a widget button's TOOL_* step).
     */
    public static void perform(BaseAutoThread thread, ActionEnum actionEnum, DetailBean detailBean) throws Exception {
        Context context = MyApp.getContext();
        DetailBean d = detailBean != null ? detailBean : new DetailBean();
        ActionAsSDK as = ActionAsSDK.getInstance();
        // MyApp's stored size is used when positive. Otherwise the display metrics give the screen
        // size.
        int w = MyApp.mWidth > 0 ? MyApp.mWidth : context.getResources().getDisplayMetrics().widthPixels;
        int h = MyApp.mHeight > 0 ? MyApp.mHeight : context.getResources().getDisplayMetrics().heightPixels;
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // There is no default branch, so a type with no case here does nothing and raises no
        // error.
        switch (actionEnum) {
            case ACTION_CLICK_PLUS:
            case ACTION_LONG_CLICK: {
                // A duration of zero or less defaults to 1000 ms for a long click and 50 ms for a
                // click. The loop runs getRepeat times and stops early on exit. A repeat of 0
                // clicks nothing. Each click waits duration plus 100 ms before the next; for
                // example, 50 gives 150.
                long time = d.getDruation() > 0 ? d.getDruation() : (actionEnum == ActionEnum.ACTION_LONG_CLICK ? 1000 : 50);
                for (int i = 0; i < d.getRepeat() && !thread.exit; i++) {
                    as.click(d.getPointX0(), d.getPointY0(), time);
                    sleep(thread, time + 100, null);
                }
                break;
            }
            case ACTION_LEFT:
                // The four swipes run between the quarter marks through the screen centre. For
                // example, on a 1080x1920 screen, left goes from (810,960) to (270,960).
                swipe(thread, w * 3 / 4, h / 2, w / 4, h / 2);
                break;
            case ACTION_RIGHT:
                swipe(thread, w / 4, h / 2, w * 3 / 4, h / 2);
                break;
            case ACTION_UP:
                swipe(thread, w / 2, h * 3 / 4, w / 2, h / 4);
                break;
            case ACTION_DOWN:
                swipe(thread, w / 2, h / 4, w / 2, h * 3 / 4);
                break;
            case ACTION_BACK:
                as.globalAction(AccessibilityService.GLOBAL_ACTION_BACK);
                break;
            case ACTION_HOME:
                as.globalAction(AccessibilityService.GLOBAL_ACTION_HOME);
                break;
            case ACTION_RECENT:
                as.globalAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
                break;
            case ACTION_POWER:
                as.globalAction(AccessibilityService.GLOBAL_ACTION_POWER_DIALOG);
                break;
            case ACTION_NOTIC_DOWN:
                as.globalAction(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS);
                break;
            case ACTION_NOTIC_UP:
                closeNotice(as);
                break;
            case ACTION_SCREEN_LOCK:
                // Below Android 9 this step does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    as.globalAction(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN);
                }
                break;
            case ACTION_CLEAR:
                // Recents is opened, then a one-second wait lets it appear before searching for
                // the button. The second label is tried only when the first click returns false.
                as.globalAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
                sleep(thread, 1000, null);
                if (!as.clickText("全部清除", null, 1, 0, 0, 50)) {
                    as.clickText("清除", null, 1, 0, 0, 50);
                }
                break;
            case ACTION_SCREEN_ON:
                ActionNormalSDK.getInstance().wakeUp(context);
                break;
            case TEXT_CLICK: {
                //限制类型：1 区域，2 第几个
                Rect limit = d.getViewLimitType() == 1 ? d.getRect() : null;
                // Limit type 1 restricts the search to the detail's rect. Type 2 clicks the nth
                // match, with n parsed by toInt. Any other type clicks the first match anywhere.
                int index = d.getViewLimitType() == 2 ? toInt(d.getViewLimitValue()) : 1;
                long time = d.getDruation() > 0 ? d.getDruation() : 50;
                for (int i = 0; i < d.getRepeat() && !thread.exit; i++) {
                    as.clickText(d.getText(), limit, index, d.getOffsetX(), d.getOffsetY(), time);
                    sleep(thread, time + 100, null);
                }
                break;
            }
            case TEXT_INPUT:
                as.inputText(d.getValue(), d.getText(), d.isCover());
                break;
            case APP_OPEN:
                // getLaunchIntentForPackage returns null for a package that is not installed.
                // start then fails on that null and shows its warning toast.
                start(context.getPackageManager().getLaunchIntentForPackage(d.getPackName()));
                break;
            case TOOL_WEB:
                start(new Intent(Intent.ACTION_VIEW, Uri.parse(d.getText().contains("://") ? d.getText() : "http://" + d.getText())));
                break;
            case TOOL_QQ:
                start(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + d.getText())));
                break;
            case TOOL_CALL:
                // The call is placed directly only when CALL_PHONE is granted. Otherwise the
                // dialer opens with the number filled in.
                boolean canCall = context.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
                start(new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + d.getText())));
                break;
            case TOOL_SYS_INTENT:
                start(new Intent(d.getText()));
                break;
            case TOOL_URL_SCHEME:
                start(new Intent(Intent.ACTION_VIEW, Uri.parse(d.getText())));
                break;
            case SYSTEM_GOTO_SETTING:
                start(new Intent(Settings.ACTION_SETTINGS));
                break;
            case SYSTEM_GOTO_WIFI:
                start(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case SYSTEM_GOTO_FLY:
                start(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
                break;
            case SYSTEM_GOTO_DEV:
                start(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
                break;
            case SYSTEM_GOTO_TF:
                start(new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
                break;
            case SYSTEM_GOTO_APP:
                start(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                break;
            case SYSTEM_GOTO_AS:
                start(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                break;
            case TOOL_WX_SAO:
                // These four steps differ only in the flag extra passed to IntentActivity.
                start(new Intent(context, IntentActivity.class).putExtra("flag", "bt01"));
                break;
            case TOOL_ZFB_SAO:
                start(new Intent(context, IntentActivity.class).putExtra("flag", "bt02"));
                break;
            case TOOL_ZFB_SHOU:
                start(new Intent(context, IntentActivity.class).putExtra("flag", "bt03"));
                break;
            case TOOL_ZFB_FU:
                start(new Intent(context, IntentActivity.class).putExtra("flag", "bt04"));
                break;
            case TOOL_MUSIC_PLAY:
                // Media commands are posted as MediaTypeBean events, and the subscriber performs
                // the key action.
                EventBus.getDefault().post(new MediaTypeBean(MediaTypeBean.MediaType.paly));
                break;
            case TOOL_MUSIC_PAUSE:
                EventBus.getDefault().post(new MediaTypeBean(MediaTypeBean.MediaType.pause));
                break;
            case TOOL_MUSIC_PRE:
                EventBus.getDefault().post(new MediaTypeBean(MediaTypeBean.MediaType.pre));
                break;
            case TOOL_MUSIC_NEXT:
                EventBus.getDefault().post(new MediaTypeBean(MediaTypeBean.MediaType.next));
                break;
            case TOOL_OCR:
            case TOOL_GIF:
            case TOOL_ZXING_RESLOVE:
            case TOOL_SHORTCUT_APP:
            case TOOL_SHORTCUT_APP_SHARE:
            case TOOL_SHORTCUT_RECT_SHARE:
            case TIP_MUSIC:
            case TIP_DIALOG_IMG_NEW:
            case TIP_DIALOG_IMG_ONE:
                //需要界面的动作交给MyApp在主线程处理
                EventBus.getDefault().post(new UpdateUiBean(actionEnum, detailBean));
                break;
            case TIP_SPEAK:
                // This call blocks the executing thread until speech ends, times out, or the run
                // is stopped.
                speak(thread, context, d.getText());
                break;
            case TIP_RING: {
                // The default ringtone plays for progress seconds and stops early on exit. A null
                // ringtone means there is nothing to play, and the step is skipped.
                Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
                if (ringtone != null) {
                    ringtone.play();
                    sleep(thread, d.getProgress() * 1000L, null);
                    ringtone.stop();
                }
                break;
            }
            case TIP_VIBRARY: {
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                // Progress is in seconds, so 0 means no vibration. Android 8 and later use a
                // one-shot VibrationEffect, and older versions use the deprecated millisecond
                // call.
                long time = d.getProgress() * 1000L;
                if (time > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(time, VibrationEffect.DEFAULT_AMPLITUDE));
                } else if (time > 0) {
                    vibrator.vibrate(time);
                }
                break;
            }
            case SYSTEM_LIGHT: {
                CameraManager camera = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                // The torch is switched on the first camera that reports a flash, and the loop
                // stops there. With no such camera nothing happens.
                for (String id : camera.getCameraIdList()) {
                    if (Boolean.TRUE.equals(camera.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                        camera.setTorchMode(id, d.isOpen());
                        break;
                    }
                }
                break;
            }
            case SYSTEM_VOLUME_NUM:
                audio.setStreamVolume(AudioManager.STREAM_MUSIC,
                        audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * d.getProgress() / 100, AudioManager.FLAG_SHOW_UI);
                break;
            case SYSTEM_SCREEN_NUM:
                // From Android 6, writing system settings needs the user's grant. Without it the
                // step warns and opens the grant page. It does not retry afterward.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
                    warning("请先允许修改系统设置");
                    start(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName())));
                } else {
                    ContentResolver resolver = context.getContentResolver();
                    // Switching to manual mode first keeps automatic brightness from overriding
                    // the fixed value. The percentage maps to 0 to 255; for example, 50 gives 127.
                    Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                    Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, d.getProgress() * 255 / 100);
                }
                break;
            case SYSTEM_MODEL_QUEIT:
                audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                break;
            case SYSTEM_MODEL_VIBRARY:
                audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                break;
            case SYSTEM_MODEL_STANDER:
                audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                break;
            case SYSTEM_WIFI:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    //安卓10起应用不能直接开关wifi，打开系统的wifi面板
                    start(new Intent(Settings.Panel.ACTION_WIFI));
                } else {
                    ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(d.isOpen());
                }
                break;
            case SYSTEM_BLUE: {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // getDefaultAdapter returns null on a device without Bluetooth.
                if (adapter == null) {
                    warning("手机不支持蓝牙");
                } else if (d.isOpen()) {
                    adapter.enable();
                } else {
                    adapter.disable();
                }
                break;
            }
            case SYSTEM_NOTC:
                // With the accessibility service running, global actions open or close the shade.
                // Otherwise the statusbar service's expand or collapse method is called by
                // reflection. If reflection fails, the exception reaches doAction's catch.
                if (as.checkAs(context)) {
                    if (d.isOpen()) {
                        as.globalAction(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS);
                    } else {
                        closeNotice(as);
                    }
                } else {
                    Object statusBar = context.getSystemService("statusbar");
                    statusBar.getClass().getMethod(d.isOpen() ? "expandNotificationsPanel" : "collapsePanels").invoke(statusBar);
                }
                break;
        }
    }

    /**
     * Android 12 and later have a dedicated action to dismiss the shade. Earlier versions send
     * Back, which closes an open shade.
     */
    private static void closeNotice(ActionAsSDK as) {
        as.globalAction(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? AccessibilityService.GLOBAL_ACTION_DISMISS_NOTIFICATION_SHADE : AccessibilityService.GLOBAL_ACTION_BACK);
    }

    /**
     * The gesture lasts 300 ms, and the 400 ms wait lets it finish before the next step starts.
     */
    private static void swipe(BaseAutoThread thread, int x0, int y0, int x1, int y1) {
        ActionAsSDK.getInstance().swipe(x0, y0, x1, y1, 300);
        sleep(thread, 400, null);
    }

    /**
     * 播报文字，等待初始化和播报结束
     */
    private static void speak(BaseAutoThread thread, Context context, String text) {
        // init is released by the engine's init callback and done by utterance completion or
        // error. The one-element array lets the lambda store the init status.
        final CountDownLatch init = new CountDownLatch(1);
        final CountDownLatch done = new CountDownLatch(1);
        final int[] status = {TextToSpeech.ERROR};
        TextToSpeech tts = new TextToSpeech(context, s -> {
            status[0] = s;
            init.countDown();
        });
        // The engine gets up to 5 s to initialise. If status is not SUCCESS by then, nothing is
        // spoken.
        sleep(thread, 5000, init);
        if (status[0] == TextToSpeech.SUCCESS) {
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String id) {
                }

                @Override
                public void onDone(String id) {
                    done.countDown();
                }

                @Override
                public void onError(String id) {
                    done.countDown();
                }
            });
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "speak");
            // Waits up to 60 s for onDone or onError.
            sleep(thread, 60000, done);
        }
        // The engine is shut down on every path, including failed or timed-out init.
        tts.shutdown();
    }

    /**
     * 新任务打开界面，打不开时提示
     */
    private static void start(Intent intent) {
        try {
            // NEW_TASK is required because the activity is started from the application context,
            // not from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApp.getContext().startActivity(intent);
        } catch (Exception e) {
            LogUtil.d(TAG, "start: " + e);
            warning("没有找到可以打开的应用");
        }
    }

    private static void warning(final String msg) {
        // Toasts must be shown on the main thread, so the call is posted to the main looper from
        // the executing thread.
        new Handler(Looper.getMainLooper()).post(() -> ToastUtil.warning(msg));
    }

    private static int toInt(String value) {
        try {
            // Trims, parses and clamps the value to at least 1. For example, " 3 " gives 3, "0"
            // gives 1, and null or text that does not parse gives 1.
            return Math.max(1, Integer.parseInt(value.trim()));
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * 分段等待 ms 毫秒；停止执行或 latch 到达时提前结束
     */
    private static void sleep(BaseAutoThread thread, long ms, CountDownLatch latch) {
        // Sleeps in slices of at most 50 ms, so exit or a released latch ends the wait within
        // about 50 ms. For example, 120 ms sleeps 50, 50, then 20. An interrupt restores the
        // thread's interrupt flag and returns early.
        long end = System.currentTimeMillis() + ms;
        try {
            while (!thread.exit && (latch == null || latch.getCount() > 0)) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                Thread.sleep(Math.min(50, left));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
