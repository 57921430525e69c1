/*
 * Serves as the process-wide hub of the app. It keeps the application context and screen size in
 * statics and sets up SDKs and database helpers in init(). As a subscriber on the default
 * EventBus, it turns posted beans into work: it starts, pauses, resumes and stops automation runs
 * on a BaseAutoThread, and it drives the floating pause panel with its step counter. Handlers also
 * draw click and gesture overlays, send media keys and run tool actions such as OCR, GIF, QR
 * scanning and screenshots. Run state is shared across handlers through SDK.pause, SDK.isRunning,
 * mBaseAutoThread, mAutoBeanNow and mIsResumFloat. Handlers often post further beans that come
 * back into this class, so pause, resume and exit travel panel, then bus, then pauseAuto,
 * resumeAuto or stopAuto.
 */
package com.ixbenex.xiadefineshortcut.AD;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZxindSDK.ZxingSdk;
import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.ixbenex.xiadefineshortcut.APPMenu.DesiginWidget.ActionEnum;
import com.ixbenex.xiadefineshortcut.APPMenu.DesiginWidget.DetailBean;
import com.ixbenex.xiadefineshortcut.Activity.AppMainActivity;
import com.ixbenex.xiadefineshortcut.AutoUtils.BaseActionData;
import com.ixbenex.xiadefineshortcut.AutoUtils.UpdateUiBean;
import com.ixbenex.xiadefineshortcut.Bean.AppBean;
import com.ixbenex.xiadefineshortcut.Bean.DoActionBean;
import com.ixbenex.xiadefineshortcut.Bean.DoAutoBean;
import com.ixbenex.xiadefineshortcut.Bean.MediaTypeBean;
import com.ixbenex.xiadefineshortcut.Bean.ResetBean;
import com.ixbenex.xiadefineshortcut.Bean.ResloveViewBean;
import com.ixbenex.xiadefineshortcut.Bean.SQL.ActionBean;
import com.ixbenex.xiadefineshortcut.Bean.SQL.AutoBean;
import com.ixbenex.xiadefineshortcut.Bean.SQL.AutoBeanSqlUtil;
import com.ixbenex.xiadefineshortcut.Bean.SQL.FriendBeanSqlUtil;
import com.ixbenex.xiadefineshortcut.Bean.SQL.GroupBeanSqlUtil;
import com.ixbenex.xiadefineshortcut.Bean.SQL.MyWidgetBeanSqlUtil;
import com.ixbenex.xiadefineshortcut.Bean.SQL.NoticBeanSqlUtil;
import com.ixbenex.xiadefineshortcut.Bean.SQL.RemoteDevBeanSqlUtil;
import com.ixbenex.xiadefineshortcut.Bean.SQL.RemoteGroupBeanSqlUtil;
import com.ixbenex.xiadefineshortcut.Bean.SQL.SearchBeanSqlUtil;
import com.ixbenex.xiadefineshortcut.Bean.SQL.ShareBeanSqlUtil;
import com.ixbenex.xiadefineshortcut.Bean.ShowImgBean;
import com.ixbenex.xiadefineshortcut.Bean.TopTipBean;
import com.ixbenex.xiadefineshortcut.FloatView.BaseFloatEnum;
import com.ixbenex.xiadefineshortcut.R;
import com.ixbenex.xiadefineshortcut.ToolGif.MakeGifUtil;
import com.ixbenex.xiadefineshortcut.ToolOCR.OCRSDK;
import com.ixbenex.xiadefineshortcut.Util.ClickUtils;
import com.ixbenex.xiadefineshortcut.Util.DataUtil;
import com.ixbenex.xiadefineshortcut.Util.DpUtil;
import com.ixbenex.xiadefineshortcut.Util.ImgUtil;
import com.ixbenex.xiadefineshortcut.Util.LayoutDialogUtil;
import com.ixbenex.xiadefineshortcut.Util.LogUtil;
import com.ixbenex.xiadefineshortcut.Util.LoopUtils;
import com.ixbenex.xiadefineshortcut.Util.TimeUtils;
import com.ixbenex.xiadefineshortcut.Util.ToastUtil;
import com.ixbenex.xiadefineshortcut.wxapi.PhoneUtil;
import com.ixbenex.xiadefineshortcut.wxapi.YYPaySDK;
import com.xiaoyi.intentsdklibrary.Bean.NowActivityNameBean;
import com.xiaoyi.intentsdklibrary.Bean.TopClickType;
import com.xiaoyi.intentsdklibrary.Bean.TopClickTypeBean;
import com.xiaoyi.intentsdklibrary.Bean.ViewBean;
import com.xiaoyi.intentsdklibrary.ClickViewBean;
import com.xiaoyi.intentsdklibrary.PathViewBean;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionAsSDK;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionNormalSDK;
import com.xiaoyi.intentsdklibrary.SDK.Event.EvenSDK;
import com.xiaoyi.intentsdklibrary.SDK.FloatView.NoteInfoViewSDK;
import com.xiaoyi.intentsdklibrary.SDK.FloatView.PathView;
import com.xiaoyi.intentsdklibrary.SDK.SDK;
import com.xiaoyi.intentsdklibrary.ScreenTextBean;
import com.xiaoyi.intentsdklibrary.Utils.StateBarUtil;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;
import com.youyi.yynoticlibrary.YYNoticSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyscreencutlibrary.SDK.YYScreenCutSDK;
import com.youyi.yyscreencutlibrary.ShowMainActivity;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance exists per process; onCreate stores it in the static instance field, so getInstance
 * and getContext return null until Android has called onCreate.
 */
public class MyApp extends Application {
    private static final String TAG = "MyApp";
    private static MyApp instance;
    /**
     * Screen size in pixels, written only by setWidthAndHeight during init(); both stay 0 until
     * init() has run.
     */
    public static int mWidth;
    public static int mHeight;
    private static Context mContext;
    /**
     * Set to true on every call to init(), including repeated calls.
     */
    public boolean mHasInit;
    /**
     * Activities add and remove themselves through addActivity and removeActivity; exit() finishes
     * whatever is still listed.
     */
    private List<AppCompatActivity> activityList = new LinkedList<>();
    /**
     * Guards the one-time SDK setup in init(), so calling init() again does not initialise those
     * SDKs twice.
     */
    private boolean mHasSet;
    private Intent mFloatService;
    private Intent mIntent;
    /**
     * The run currently in progress, or null when nothing runs; stopThread always sets it back to
     * null.
     */
    private BaseAutoThread mBaseAutoThread;
    /**
     * The automation started most recently; startAction passes null here, so single-action runs
     * post no pause or resume tip.
     */
    private AutoBean mAutoBeanNow;
    /**
     * Cleared by stopAuto when a run ends.
     */
    public static boolean isRunAuto;

    /**
     * Views of the floating pause panel. setFloatViewPause fills them on each SHOW event, so they
     * stay null until the panel has been shown once.
     */
    private View mPauseInflate;
    private TextView mPauseTip;
    private TextView mPauseStep;
    private ImageView mPauseColorBg;
    private ImageView mPausePause;
    private ImageView mPauseResume;
    private ImageView mPauseExit;
    /**
     * True only when startAuto hid a visible floating button, so that stopAuto knows to show it
     * again.
     */
    private boolean mIsResumFloat;
    private Handler mHandler = new Handler();
    private Timer mTimer;
    private TimerTask mTimerTask;
    private Timer mTimerPlus;
    private TimerTask mTimerTaskPlus;
    private int mTimeNum;
    /**
     * Only hideMenuDialog touches it, which dismisses the dialog if it is showing and then drops
     * the reference.
     */
    private Dialog mBottomDailog;

    @Override
    public void onCreate() {
        // Registering here, before any activity starts, lets every @Subscribe method below receive
        // events for the life of the process.
        super.onCreate();
        instance = this;
        mContext = this.getApplicationContext();

        //注册EventBus
        EventBus.getDefault().register(this);
        YYPaySDK.getInstance().init(getContext());
    }


    /**
     * 初始化SDK
     */
    public void init() {
        // The three SDK inits run once per process; the database helpers, screen size, listener
        // and network setup below run on every call.
        if (!mHasSet) {
            mHasSet = true;
            YYSDK.getInstance().init(this);
            YYNoticSDK.getInstance().init(MyApp.this);
            YYPerUtils.initContext(this);
        }
        mHasInit = true;
        // Each SQL helper gets the application context rather than an activity, so the helpers
        // hold nothing that is destroyed with a screen.
        AutoBeanSqlUtil.getInstance().initDbHelp(getApplicationContext());
        GroupBeanSqlUtil.getInstance().initDbHelp(getApplicationContext());
        NoticBeanSqlUtil.getInstance().initDbHelp(getApplicationContext());
        AutoBeanSqlUtil.getInstance().initDbHelp(getApplicationContext());
        FriendBeanSqlUtil.getInstance().initDbHelp(getApplicationContext());
        ShareBeanSqlUtil.getInstance().initDbHelp(getApplicationContext());
        RemoteDevBeanSqlUtil.getInstance().initDbHelp(getApplicationContext());
        RemoteGroupBeanSqlUtil.getInstance().initDbHelp(getApplicationContext());
        SearchBeanSqlUtil.getInstance().initDbHelp(getApplicationContext());
        MyWidgetBeanSqlUtil.getInstance().initDbHelp(getApplicationContext());
        reslovePorvideFile();
        setWidthAndHeight();
        setListenr();
        reslovePorvideFile();

        OCRSDK.getInstance().init();
        YYPerUtils.initContext(getContext());
        // The network SDK is initialised with ADSDK.nowCheckVersion and the device id from
        // PhoneUtil.getIMEI.
        YYHttpSDK.getInstance().init(getContext(), ADSDK.nowCheckVersion, PhoneUtil.getIMEI(getContext()));
    }

    public void initAD() {
        // Any exception from the ad SDK is printed and swallowed, so a failing ad setup does not
        // crash the caller.
        try {
            ADSDK.getInstance().init(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListenr() {
        setScreenListener();
    }

    private void setScreenListener() {

        // Only SCREEN_OFF is handled; other screen events are ignored. When the user has turned on
        // lock-stop, posting a STOP DoAutoBean sends control to onMessageEv(DoAutoBean) and then
        // stopAuto, the same path a manual stop takes.
        EvenSDK.getInstance().setOnScreenListener(getContext(), new EvenSDK.OnScreenEventListener() {
            @Override
            public void onResult(EvenSDK.ScreenType screenType) {
                switch (screenType) {
                    case SCREEN_OFF: {
                        boolean isLockStop = DataUtil.getLockStop(getContext());
                        if (isLockStop) {
                            //锁屏时，如果开启了锁屏停止，则停止执行
                            EventBus.getDefault().post(new DoAutoBean(BaseActionData.DOAUTO_TYPE_STOP, null));
                        }
                        break;
                    }
                }
            }
        });


    }

    /**
     * Returns the application context saved in onCreate, or null if called before that.
     */
    public static Context getContext() {
        return mContext;
    }

    /**
     * Reads the default display size in pixels through the older Display getters and stores it in
     * the public statics mWidth and mHeight.
     */
    private void setWidthAndHeight() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        mHeight = display.getHeight();
        mWidth = display.getWidth();
    }


    public static MyApp getInstance() {
        return instance;
    }

    /**
     * Entries are kept in call order and duplicates are not checked, so adding the same activity
     * twice lists it twice.
     */
    public void addActivity(AppCompatActivity activity) {
        activityList.add(activity);
    }


    public void removeActivity(AppCompatActivity activity) {
        try {
            // remove drops only the first matching entry; an activity not in the list is ignored.
            activityList.remove(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes every listed activity, shuts down the notice SDK and then ends the process with
     * System.exit(0). If anything throws before System.exit, the exception is printed and the
     * process keeps running.
     */
    public void exit() {
        try {
            for (AppCompatActivity activity : activityList) {
                activity.finish();
            }
            for (AppCompatActivity activity : activityList) {
                activity.finish();
            }
            YYNoticSDK.getInstance().destroy();
            System.exit(0);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //开启线程
    public void startThread(AutoBean autoBean, ActionBean actionBean) {
        // The previous thread reference is overwritten without stopping it. Both callers,
        // startAuto and startAction, call stopThread first. Exactly one of autoBean and actionBean
        // is non-null in those calls.
        this.mAutoBeanNow = autoBean;
        mBaseAutoThread = new BaseAutoThread(autoBean, actionBean);
        mBaseAutoThread.start();
    }

    //暂停线程
    public void pauseThread() {
        // No-op when no run is active; SDK.pause is set by pauseAuto before this is reached.
        if (mBaseAutoThread != null) {
            mBaseAutoThread.pauseThread();
        }
    }

    //恢复线程
    public void resumeThread() {
        if (mBaseAutoThread != null) {
            mBaseAutoThread.resumeThread();
        }
    }

    //停止线程
    public void stopThread() {

        try {
            if (mBaseAutoThread != null) {
                mBaseAutoThread.stopThread();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mBaseAutoThread = null;
        }

    }

    //允许传递文件uri
    private void reslovePorvideFile() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ResetBean resetBean) {
        // The reset confirmation offers only a full exit; choosing the restart button calls
        // exit(), which finishes all activities and kills the process.
        LayoutDialogUtil.showSureDialog(getContext(), true, "温馨提示", "您的ID已经重置完成，请手动重启APP，谢谢～", true, true, "取消", "重启APP", new LayoutDialogUtil.OnResultClickListener() {
            @Override
            public void result(boolean yes) {
                if (yes) {
                    MyApp.getInstance().exit();
                }
            }
        });
    }

    /**
     * Panel width grows linearly with the stored float-point setting h: h*30/100 + 20 dp, with
     * integer division, then converted by DpUtil.dip2px. Example: h = 50 gives 1500/100 = 15, plus
     * 20 = 35 dp; h = 7 gives 210/100 = 2, plus 20 = 22 dp.
     */
    private int getFloatPointWidth() {
        int h = DataUtil.getFloatPoint(getContext());
        int width = h * 30 / 100 + 20;
        width = DpUtil.dip2px(getContext(), width);
        return width;
    }


    private void setFloatViewPause() {
        // Views are looked up and listeners attached again on every SHOW. Each control therefore
        // has exactly one listener, bound to the current panel view.
        try {
            mPauseInflate = BaseFloatEnum.pause.getView();
            mPauseColorBg = mPauseInflate.findViewById(R.id.id_pause_color_img);
            mPausePause = mPauseInflate.findViewById(R.id.id_pause);
            mPauseResume = mPauseInflate.findViewById(R.id.id_play);
            mPauseExit = mPauseInflate.findViewById(R.id.id_exit);
            mPauseTip = mPauseInflate.findViewById(R.id.id_tip);
            mPauseStep = mPauseInflate.findViewById(R.id.id_step);
            // Pause swaps to the resume button and tints the background yellow. It then posts
            // PAUSE, which comes back into onMessageEvent(TopClickTypeBean) and reaches pauseAuto.
            mPausePause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.onlyVibrate(getContext());
                    mPausePause.setVisibility(View.GONE);
                    mPauseResume.setVisibility(View.VISIBLE);
                    mPauseColorBg.setColorFilter(getContext().getResources().getColor(R.color.yellow));
                    EventBus.getDefault().post(new TopClickTypeBean(TopClickType.PAUSE, ""));
                }
            });
            // A long press does the same as a tap. Returning true consumes the event, so the tap
            // listener does not also fire after the long press.
            mPausePause.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClickUtils.onlyVibrate(getContext());
                    mPausePause.setVisibility(View.GONE);
                    mPauseResume.setVisibility(View.VISIBLE);
                    mPauseColorBg.setColorFilter(getContext().getResources().getColor(R.color.yellow));
                    EventBus.getDefault().post(new TopClickTypeBean(TopClickType.PAUSE, ""));
                    return true;
                }
            });
            // Resume swaps back to the pause button and tints the background red. Posting RESUME
            // leads to resumeAuto.
            mPauseResume.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.onlyVibrate(getContext());
                    mPauseResume.setVisibility(View.GONE);
                    mPausePause.setVisibility(View.VISIBLE);
                    mPauseColorBg.setColorFilter(getContext().getResources().getColor(R.color.red));
                    EventBus.getDefault().post(new TopClickTypeBean(TopClickType.RESUME, ""));
                }
            });
            mPauseResume.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClickUtils.onlyVibrate(getContext());
                    mPauseResume.setVisibility(View.GONE);
                    mPausePause.setVisibility(View.VISIBLE);
                    mPauseColorBg.setColorFilter(getContext().getResources().getColor(R.color.red));
                    EventBus.getDefault().post(new TopClickTypeBean(TopClickType.RESUME, ""));
                    return true;
                }
            });
            // Exit only tints the background here. Hiding the panel and stopping the run happen in
            // the EXIT branch of onMessageEvent(TopClickTypeBean).
            mPauseExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.onlyVibrate(getContext());
                    mPauseColorBg.setColorFilter(getContext().getResources().getColor(R.color.red));
                    EventBus.getDefault().post(new TopClickTypeBean(TopClickType.EXIT, ""));
                }
            });
            mPauseExit.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClickUtils.onlyVibrate(getContext());
                    mPauseColorBg.setColorFilter(getContext().getResources().getColor(R.color.red));
                    EventBus.getDefault().post(new TopClickTypeBean(TopClickType.EXIT, ""));
                    return true;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * EventBus matches on the raw event class and, by default, its interfaces, so any List posted
     * to the bus lands here, whatever its element type. The list is passed on only when LoopUtils
     * has a listener set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEv(List<AppBean> appBeanList) {
        if (LoopUtils.mOnAppListListener!=null){
            LoopUtils.mOnAppListListener.result(appBeanList);
        }
    }
    /**
     * Routes a run tip by the user's setting: 1 shows it on the floating pause panel through a
     * SHOW event, 2 shows it as a toast, and any other value drops it. Tips arriving after a run
     * ends are dropped because SDK.isRunning is false then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final TopTipBean topTipBean) {
        final int runTip = DataUtil.getRunTip(this);
        switch (runTip) {
            case 1: {
                if (SDK.isRunning) {
                    EventBus.getDefault().post(new TopClickTypeBean(TopClickType.SHOW, topTipBean.getTip()));
                }
                break;
            }
            case 2: {
                if (SDK.isRunning) {
                    ToastUtil.info(topTipBean.getTip());
                }
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final TopClickTypeBean topClickTypeBean) {
        // PAUSE, RESUME and EXIT can come from the panel buttons or any other poster. SHOW is
        // posted by pauseAuto, resumeAuto and the tip handler.
        switch (topClickTypeBean.getTopClickType()) {
            case PAUSE: {
                try {
                    if (mPausePause != null) {
                        mPausePause.setVisibility(View.GONE);
                    }
                    if (mPauseResume != null) {
                        mPauseResume.setVisibility(View.VISIBLE);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Called in finally, so the run is paused even if the view update throws or
                    // the panel was never created.
                    pauseAuto();
                }

                break;
            }
            case RESUME: {
                try {
                    if (mPauseResume != null) {
                        mPauseResume.setVisibility(View.GONE);
                    }
                    if (mPausePause != null) {
                        mPausePause.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // As with PAUSE, the run resumes even when the panel views are null.
                    resumeAuto();
                }
                break;
            }
            case SHOW: {
                // The panel is shown first so that setFloatViewPause can bind to the view it now
                // holds. Which button is visible is then taken from SDK.pause rather than from the
                // last click.
                BaseFloatEnum.show(BaseFloatEnum.pause);
                setFloatViewPause();
                try {
                    if (mPauseInflate != null) {
                        mPauseInflate.setVisibility(View.VISIBLE);
                    }
                    if (!SDK.pause) {
                        if (mPauseResume != null) {
                            mPauseResume.setVisibility(View.GONE);
                        }
                        if (mPausePause != null) {
                            mPausePause.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (mPauseResume != null) {
                            mPauseResume.setVisibility(View.VISIBLE);
                        }
                        if (mPausePause != null) {
                            mPausePause.setVisibility(View.GONE);
                        }
                    }
                    if (mPauseTip != null) {
                        mPauseTip.setText(topClickTypeBean.getMsg());
                    }
                    if (mPauseStep != null) {
                        // SDK.nowActionNum counts from 0, so 1 is added for display and the result
                        // is capped at the total. Example with 5 actions: nowActionNum 1 shows
                        // 2/5, and nowActionNum 4 or 5 shows 5/5.
                        int nowActionNum = SDK.nowActionNum + 1;
                        int allActionNum = SDK.allActionNum;
                        if (nowActionNum >= allActionNum) {
                            mPauseStep.setText(allActionNum + "/" + allActionNum);
                        } else {
                            mPauseStep.setText((nowActionNum) + "/" + allActionNum);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case EXIT: {
                try {
                    if (mPauseInflate != null) {
                        mPauseInflate.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The run stops in finally, even if hiding the panel throws.
                    stopAuto();
                }

                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEv(DoAutoBean doAutoBean) {
        // Types other than the four shown are ignored. The screen-off listener posts STOP here as
        // well.
        switch (doAutoBean.getType()) {
            case BaseActionData.DOAUTO_TYPE_START: {
                startAuto(doAutoBean);
                break;
            }
            case BaseActionData.DOAUTO_TYPE_PAUSE: {
                pauseAuto();
                break;
            }
            case BaseActionData.DOAUTO_TYPE_RESUME: {
                resumeAuto();
                break;
            }
            case BaseActionData.DOAUTO_TYPE_STOP: {
                stopAuto();
                break;
            }
        }

    }

    private void stopAuto() {
        try {
            // Both flags are cleared first. After this, onMessageEvent(TopTipBean) drops further
            // tips, and SHOW shows the pause button again.
            SDK.pause = false;
            SDK.isRunning = false;

            Map<String, String> map = DataUtil.getNoticTextAutoList();
            Map<String, String> mapScreen = DataUtil.getScreenTextAutoList();
            // ClickUtils.Click runs once for each of the two text lists that are non-empty; a null
            // or empty list is skipped.
            if (map != null && map.size() > 0) {
                ClickUtils.Click(getInstance());
            }
            if (mapScreen != null && mapScreen.size() > 0) {
                //点击事件
                ClickUtils.Click(getInstance());
            }

            getInstance().stopThread();
            isRunAuto = false;
            LogUtil.d(TAG, "结束组件");
            BaseFloatEnum.hide(BaseFloatEnum.pause);
            // The floating button is restored only if startAuto hid it for this run. A button the
            // user had already turned off stays off.
            if (mIsResumFloat){
                DataUtil.setShowFloatButton(mContext, true);
                YYFloatButton.show(getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEv(DoActionBean doActionBean) {
        // Runs one action rather than a whole automation, through startAction.
        startAction(doActionBean.getActionBean());
    }

    private void startAction(ActionBean actionBean) {
        // Accessibility is checked only for actions that need it. When it is off, the user is sent
        // to the accessibility settings and nothing starts.
        if (actionBean.isAs()) {
            if (!ActionAsSDK.getInstance().checkAs(getContext())) {
                ToastUtil.warning("请先开启无障碍！");
                ActionNormalSDK.getInstance().gotoAssibilityPermissionSetting(getContext());
                return;
            }
        }
        // Pause is cleared and any earlier run is stopped before the new thread starts, so two
        // runs never share mBaseAutoThread. mAutoBeanNow becomes null, so no pause or resume tip
        // is posted. The floating button is left as it is.
        SDK.pause = false;
        getInstance().stopThread();
        ActionAsSDK.getInstance().init(getApplicationContext());
        SDK.isRunning = true;
        startThread(null, actionBean);
    }

    private void startAuto(DoAutoBean doAutoBean) {
        LogUtil.d(TAG, "开始组件");
        AutoBean autoBean = doAutoBean.getAutoBean();
        // Accessibility is required only when at least one action in the list needs it; otherwise
        // the run starts without the check.
        if (checkAsAction(autoBean)) {
            if (!ActionAsSDK.getInstance().checkAs(getContext())) {
                ToastUtil.warning("请先开启无障碍！");
                ActionNormalSDK.getInstance().gotoAssibilityPermissionSetting(getContext());
                return;
            }
        }
        //悬浮按钮正在显示且设置了执行时隐藏，则先隐藏，结束后再恢复
        boolean isShow = DataUtil.getShowFloatButton(mContext);
        boolean isHide = DataUtil.getHideFloat(getContext());
        // The button is hidden only when it is currently shown and the hide-while-running setting
        // is on. mIsResumFloat records this so that stopAuto restores only what was hidden here.
        if (isShow && isHide) {
            mIsResumFloat = true;
            DataUtil.setShowFloatButton(mContext, false);
        } else {
            mIsResumFloat = false;
        }
        SDK.pause = false;
        // Same order as startAction: stop the old run, initialise the accessibility SDK, mark the
        // run as running, then wake the phone before the thread starts.
        getInstance().stopThread();
        ActionAsSDK.getInstance().init(getApplicationContext());
        SDK.isRunning = true;
        //唤醒手机
        ActionNormalSDK.getInstance().wakeUp(MyApp.this);
        startThread(autoBean, null);
    }

    private boolean checkAsAction(AutoBean autoBean) {
        // Returns true at the first action whose ActionEnum needs accessibility, and false for an
        // empty list. ActionEnum.valueOf throws IllegalArgumentException for a name that matches
        // no constant and NullPointerException for a null name. Either exception propagates out of
        // startAuto before anything has started.
        List<ActionBean> actionBeanList = autoBean.getActionList();
        for (ActionBean action : actionBeanList) {
            ActionEnum actionEnum = ActionEnum.valueOf(action.getActionType());
            if (actionEnum != null) {
                if (actionEnum.isAs()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void resumeAuto() {
        // The flag is cleared before the thread is resumed. The SHOW tip refreshes the panel,
        // whose SHOW branch then shows the pause button, since SDK.pause is false.
        SDK.pause = false;
        LogUtil.d(TAG, "恢复组件");
        getInstance().resumeThread();
        if (mAutoBeanNow != null) {
            EventBus.getDefault().post(new TopClickTypeBean(TopClickType.SHOW, "恢复执行：" + mAutoBeanNow.getAutoName()));
        }
    }

    private void pauseAuto() {
        // The flag is set before the thread is paused. A SHOW posted afterwards shows the resume
        // button and a paused message, but only for automation runs, where mAutoBeanNow is
        // non-null.
        SDK.pause = true;
        LogUtil.d(TAG, "暂停组件");
        getInstance().pauseThread();
        if (mAutoBeanNow != null) {
            EventBus.getDefault().post(new TopClickTypeBean(TopClickType.SHOW, "暂停中：" + mAutoBeanNow.getAutoName()));
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ClickViewBean clickViewBean) {
        // The tap marker appears at the event's x and y only when the show-click setting is on.
        if (DataUtil.getClickView(this)) {
            BaseFloatEnum.showCenter(BaseFloatEnum.circleView, clickViewBean.getX(), clickViewBean.getY());
        }

    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PathViewBean pathViewBean) {
        if (DataUtil.getClickView(this)) {
            // The gesture path is moved up by the status-bar height before drawing; portrait and
            // landscape apply the same offset. Path.offset changes the bean's own Path object, so
            // the posted path is left shifted.
            PathView pathView = (PathView) BaseFloatEnum.pathView.getView();
            float offsetY = 0f;
            Path path = pathViewBean.getPath();
            if (ActionNormalSDK.getInstance().isScreenPortrait(getContext())) {
                offsetY = StateBarUtil.getStatusBarHeight(getContext()) * -1;
                path.offset(0f, offsetY);
            } else {
                path.offset(0, StateBarUtil.getStatusBarHeight(getContext()) * -1);

            }
            pathView.setPath(path);
            BaseFloatEnum.updateView(BaseFloatEnum.pathView, pathView);
        }

    }





    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ScreenTextBean screenTextBean) {
        // Screen-text events are passed on to a single static listener on EvenSDK; when none is
        // set, the event is dropped.
        if (EvenSDK.mOnScreenTextListener != null) {
            EvenSDK.mOnScreenTextListener.onResult(screenTextBean);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final NowActivityNameBean nowActivityNameBean) {
        // Same forwarding for the name of the foreground activity; dropped when no listener is
        // set.
        if (EvenSDK.mOnActivityNameListener != null) {
            EvenSDK.mOnActivityNameListener.onResult(nowActivityNameBean);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResloveViewBean resloveViewBean) {
        // With accessibility on, a view picker over all view types is started; its result callback
        // does nothing here. With it off, a dialog explains how to enable it, with step text
        // chosen by the device maker reported by YYPerUtils.
        if (ActionAsSDK.getInstance().checkAs(getContext())) {
            NoteInfoViewSDK.getInstance().chose(getContext(), NoteInfoViewSDK.FindViewType.ALL, new NoteInfoViewSDK.OnChoseViewListener() {
                @Override
                public void result(ViewBean viewBean, String s) {

                }
            });
        } else {
            if (YYPerUtils.getPhoneCompany().equals("xiaomi")) {
                LayoutDialogUtil.showSureDialog(getContext(), true, "请先开启无障碍", "请按以下步骤开启:\n\n无障碍 > 已下载的服务 > Quicker > 把开关打开\n\n注：如果一直提示无法开启，请重启一次手机！", true, false, "取消", "前往开启", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean yes) {
                        if (yes) {
                            ToastUtil.warning("请找到：已下载的服务");
                            ActionNormalSDK.getInstance().gotoAsSetting(getContext());
                        }
                    }
                });
            } else {
                LayoutDialogUtil.showSureDialog(getContext(), true, "请先开启无障碍", "请按以下步骤开启:\n\n无障碍 > Quicker > 把开关打开\n\n注：如果一直提示无法开启，请重启一次手机！", true, false, "取消", "前往开启", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean yes) {
                        if (yes) {
                            ToastUtil.warning("找到自定义小组件，然后打开！");
                            ActionNormalSDK.getInstance().gotoAsSetting(getContext());
                        }
                    }
                });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MediaTypeBean mediaTypeBean) {
        // Play, next, previous and pause send media key presses; the volume cases change the music
        // stream by one step and show the system volume UI. Any exception is printed and ignored.
        try {
            switch (mediaTypeBean.getMediaType()) {
                case paly:
                    playMusic();
                    break;
                case next:
                    nextMusic();
                    break;
                case pre:
                    preMusic();
                    break;
                case pause:
                    pauseOrPlayMusic();
                    break;
                case volume_up:
                    AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                    break;
                case volume_down:
                    AudioManager mAudioManager2 = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    mAudioManager2.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 播放音乐
     */
    public void playMusic() {
        // KEYCODE_MEDIA_PLAY only starts playback. A down event followed by an up event is
        // delivered as one complete key press to the active media session.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY);
        KeyEvent event2 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.dispatchMediaKeyEvent(event);
        audioManager.dispatchMediaKeyEvent(event2);
    }

    /**
     * 暂停或者播放
     */
    public void pauseOrPlayMusic() {
        // KEYCODE_MEDIA_PLAY_PAUSE toggles, so the result depends on whether the player is playing
        // when the key arrives.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        KeyEvent event2 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.dispatchMediaKeyEvent(event);
        audioManager.dispatchMediaKeyEvent(event2);
    }

    /**
     * 下一首
     */
    public void nextMusic() {
        // Skips to the next track, sent as a down/up pair so the player sees one press.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
        KeyEvent event2 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.dispatchMediaKeyEvent(event);
        audioManager.dispatchMediaKeyEvent(event2);
    }

    /**
     * 前一首
     */
    public void preMusic() {
        // Goes to the previous track; many players first restart the current track, a choice the
        // player makes, not this code.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        KeyEvent event2 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.dispatchMediaKeyEvent(event);
        audioManager.dispatchMediaKeyEvent(event2);
    }


    public void hideMenuDialog() {
        // Safe to call when no dialog exists. The reference is dropped even if the dialog was
        // already hidden.
        if (mBottomDailog != null) {
            if (mBottomDailog.isShowing()) {
                mBottomDailog.dismiss();
            }
            mBottomDailog = null;
        }
    }

    public void shareImg(Context mContext,String path){
        try {
            // An empty or null path shows an error toast and shares nothing.
            if (TextUtils.isEmpty(path)){
                ToastUtil.err("分享失败！");
                return;
            }
            Uri imageUri = Uri.fromFile(new File(path));
            //分享图片

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(path));
            }

            Intent share_intent = new Intent();
            share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
            share_intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            share_intent.setType("image/*");  //设置分享内容的类型
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            // When the caller passes the application object, the flag is set on both the inner
            // intent and the chooser.
            if (mContext instanceof MyApp){
                share_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            share_intent = Intent.createChooser(share_intent, "分享到");
            if (mContext instanceof MyApp){
                share_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(share_intent);
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateUiBean updateUiBean) {
        // detailBean is read only by the TIP_MUSIC and TIP_DIALOG_IMG_ONE cases. Other action
        // types are ignored.
        DetailBean detailBean = updateUiBean.getDetailBean();
        switch (updateUiBean.getActionEnum()) {
            case TOOL_OCR: {
                // OCR asks for storage access first. It then lets the user pick one image,
                // recognises the first picked photo and offers to copy the text to the clipboard.
                YYPerUtils.sdMIThree(this, "本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等", new OnPerListener() {
                    @Override
                    public void result(boolean yes, String error) {
                        if (yes) {
                            YYChoseSDK.getInstance(MyApp.this).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                                @Override
                                public void onResult(ArrayList<Photo> photoLists, boolean isOriginal) {
                                    OCRSDK.getInstance().startOCR(getContext(), photoLists.get(0).path, new OCRSDK.OnORCResultListener() {
                                        @Override
                                        public void result(final String text) {
                                            LayoutDialogUtil.showSureDialog(getContext(), true, "识别结果", text, true, false, "取消", "复制结果", new LayoutDialogUtil.OnResultClickListener() {
                                                @Override
                                                public void result(boolean yes) {
                                                    if (yes) {
                                                        ActionNormalSDK.getInstance().setCopyText(getContext(), text);
                                                        ToastUtil.success("复制成功！");
                                                    }
                                                }
                                            });
                                        }
                                    });

                                }

                                @Override
                                public void onCancel() {

                                }
                            });

                        }
                    }
                });


                break;
            }
            case TOOL_GIF: {
                // The GIF tool is delegated entirely to MakeGifUtil.
                MakeGifUtil.choseGif(getContext());
                break;
            }
            case TOOL_ZXING_RESLOVE: {
                // An empty scan result shows an error toast. Otherwise the text is shown with an
                // option to copy it.
                ZxingSdk.getInstance(getContext()).startScan(true, new ZxingSdk.OnZxingResultListener() {
                    @Override
                    public void result(final String text) {
                        if (!TextUtils.isEmpty(text)) {
                            LayoutDialogUtil.showSureDialog(getContext(), true, "识别结果", text, true, true, "返回", "复制结果", new LayoutDialogUtil.OnResultClickListener() {
                                @Override
                                public void result(boolean yes) {
                                    if (yes) {
                                        ActionNormalSDK.getInstance().setCopyText(getContext(), text);
                                        ToastUtil.success("复制成功！");
                                    }
                                }
                            });

                        } else {
                            ToastUtil.err("二维码识别错误！");
                        }
                    }
                });

                break;
            }
            case TIP_MUSIC: {
                // Playback starts before the dialog appears. "隐藏" only closes the dialog and the
                // music keeps playing, while "退出播放" stops it.
                ClickUtils.playMusic(getContext(), detailBean.getText());
                LayoutDialogUtil.showSureDialog(MyApp.getInstance(), false, "音乐播放中", detailBean.getText(), true, false, "隐藏", "退出播放", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean yes) {
                        if (yes) {
                            ClickUtils.stopPlayMusic();
                        }
                    }
                });
                break;
            }
            case TIP_DIALOG_IMG_NEW: {

                // Shows the newest photo on the device by posting a ShowImgBean, which comes back
                // into onMessageEvent(ShowImgBean). Nothing happens when no photo is found.
                Pair<String, String> pair = ActionNormalSDK.getInstance().getLastPhoto(getContext());
                if (pair != null) {
                    EventBus.getDefault().post(new ShowImgBean(false, pair.second));
                }
                break;
            }
            case TIP_DIALOG_IMG_ONE: {
                // Here the text of detailBean is used as the image path.
                EventBus.getDefault().post(new ShowImgBean(false, detailBean.getText()));
                break;
            }
            case TOOL_SHORTCUT_APP: {
                // A full-screen capture is saved as a PNG named by TimeUtils.createID and added to
                // the gallery, then shown in the bottom image dialog. A failed capture does
                // nothing.
                YYScreenCutSDK.getInstance().cutFull(getContext(), new YYScreenCutSDK.OnCutListener() {
                    @Override
                    public void result(boolean yesOrNo, Bitmap bitmap) {
                        if (yesOrNo) {
                            //保存
                            String picPath = ImgUtil.saveBitmpToAPPFilePng(bitmap, TimeUtils.createID());
                            noticSystem(picPath);
                            ToastUtil.success("截图成功！");
                            LayoutDialogUtil.getInstance().buttomImgDialog(getContext(), false, false, picPath, new LayoutDialogUtil.OnImgMenuListener() {
                                @Override
                                public void result(boolean gif) {

                                }
                            });
                        }
                    }
                });
                break;
            }
            case TOOL_SHORTCUT_APP_SHARE: {
                // Same capture and save as TOOL_SHORTCUT_APP, but the saved file is sent to
                // shareImg instead of being shown.
                YYScreenCutSDK.getInstance().cutFull(getContext(), new YYScreenCutSDK.OnCutListener() {
                    @Override
                    public void result(boolean yesOrNo, Bitmap bitmap) {
                        if (yesOrNo) {
                            //保存
                            String picPath = ImgUtil.saveBitmpToAPPFilePng(bitmap, TimeUtils.createID());
                            noticSystem(picPath);
                            ToastUtil.success("截图成功！");
                            shareImg(getContext(),picPath);
                        }
                    }
                });
                break;
            }
            case TOOL_SHORTCUT_RECT_SHARE: {
                // The user selects an area to capture, and the saved file is then shared. Passing
                // null as the second argument to cutRect leaves its meaning to the screen-cut SDK.
                YYScreenCutSDK.getInstance().cutRect(getContext(), null, new YYScreenCutSDK.OnCutListener() {
                    @Override
                    public void result(boolean yesOrNo, Bitmap bitmap) {
                        if (yesOrNo) {
                            //保存
                            String picPath = ImgUtil.saveBitmpToAPPFilePng(bitmap, TimeUtils.createID());
                            noticSystem(picPath);
                            ToastUtil.success("截图成功！");
                            shareImg(getContext(),picPath);
                        }
                    }
                });
                break;
            }
        }
    }

    public static void noticSystem(String path) {
        try {
            File file = new File(path);
            //保存到系统相册中
            try {
                MediaStore.Images.Media.insertImage(getContext().getContentResolver(), file.getAbsolutePath(), file.getName(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //通知更新
            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ShowImgBean showImgBean) {
        // The image dialog's menu callback does nothing here; the handler only shows the image.
        LayoutDialogUtil.getInstance().buttomImgDialog(getContext(), showImgBean.isGif(), false, showImgBean.getImgPath(), new LayoutDialogUtil.OnImgMenuListener() {
            @Override
            public void result(boolean gif) {

            }
        });
    }

    //截图库请求回到主界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowMainActivity showMainActivity) {
        // On Android Q and later an existing app task is brought to the front. On older versions,
        // or after any exception, AppMainActivity is started in a new task.
        try {
            //安卓10及以上，优先把已有的任务移到前台
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                bring2Front();
            } else {
                mIntent = new Intent(getContext(), AppMainActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(mIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mIntent = new Intent(getContext(), AppMainActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(mIntent);
        }
    }

    /**
     * 把本应用的任务（截图、取色界面除外）移到前台，找不到时打开主界面
     */
    private void bring2Front() {
        // Only the first three running tasks are checked. On current Android, getRunningTasks
        // returns the caller's own tasks only, which is why the package name comparison is enough.
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> appTaskList = manager.getRunningTasks(3);
        boolean isHave = false;
        for (ActivityManager.RunningTaskInfo recentTaskInfo : appTaskList) {
            if (getPackageName().equals(recentTaskInfo.topActivity.getPackageName())) {
                String className = recentTaskInfo.topActivity.getClassName();
                LogUtil.d(TAG, "className00:" + className);
                // Tasks topped by the screenshot or color-picker screens are skipped, so returning
                // to the app does not reopen them. The first other matching task is brought to the
                // front with MOVE_TASK_WITH_HOME, which keeps the home screen beneath it.
                if (!className.contains("YYScreenCutActivity") && !className.contains("YYColorPickerActivity")) {
                    manager.moveTaskToFront(recentTaskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
                    isHave = true;
                    break;
                }
            }
        }
        LogUtil.d(TAG, "className00:" + isHave);
        // When no task qualifies, AppMainActivity is started in a new task instead.
        if (!isHave) {
            mIntent = new Intent(getContext(), AppMainActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(mIntent);
        }
    }


}
