/*
 * Each constant owns one overlay window: a view and window params both built on first use, and a
 * shown flag. show and hide add or remove the view through the WindowManager, and the flag makes
 * repeated calls do nothing. showCenter and updateView go through refresh, which swaps in a new
 * view if needed and then either adds it or updates its layout. They can then schedule an
 * automatic hide on the main-looper Handler. All state is plain mutable fields on the constants,
 * shared by every caller.
 */
package com.ixbenex.xiadefineshortcut.FloatView;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.ixbenex.xiadefineshortcut.AD.MyApp;
import com.ixbenex.xiadefineshortcut.R;
import com.ixbenex.xiadefineshortcut.Util.DpUtil;
import com.xiaoyi.intentsdklibrary.SDK.FloatView.PathView;

/**
 * 悬浮窗：执行时的暂停条、选点界面、点击位置的圆圈、滑动轨迹。
 * 视图在第一次用到时创建，重复 show 不会再次添加。只在主线程调用。
 */
public enum BaseFloatEnum {
    pause, pointPlusView, circleView, pathView;

    /**
     * Bound to the main looper, so delayed hides run on the UI thread that owns the windows.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    private View mView;
    private WindowManager.LayoutParams mParams;
    private boolean mIsShow;
    /**
     * One Runnable per constant, so removeCallbacks cancels a pending hide for this overlay only.
     */
    private final Runnable mHideRunnable = () -> hide(this);

    public View getView() {
        // Built with MyApp's context on first call. refresh may later replace mView with a view
        // supplied by the caller.
        if (mView == null) {
            Context context = MyApp.getContext();
            switch (this) {
                case pause:
                    mView = LayoutInflater.from(context).inflate(R.layout.float_pause, null);
                    break;
                case pointPlusView:
                    mView = LayoutInflater.from(context).inflate(R.layout.float_point, null);
                    break;
                case circleView:
                    GradientDrawable circle = new GradientDrawable();
                    circle.setShape(GradientDrawable.OVAL);
                    circle.setColor(0x553F51B5);
                    circle.setStroke(DpUtil.dip2px(context, 2), 0xFF3F51B5);
                    mView = new View(context);
                    mView.setBackground(circle);
                    break;
                case pathView:
                    mView = new PathView(context);
                    break;
            }
        }
        return mView;
    }

    @SuppressWarnings("deprecation")
    private WindowManager.LayoutParams getParams() {
        if (mParams == null) {
            // From Android O (API 26) onward, overlays use TYPE_APPLICATION_OVERLAY. Older
            // versions use TYPE_PHONE.
            int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            // The defaults (not focusable, wrap content, top centre, touchable) are kept unchanged
            // only by pause.
            int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            int size = WindowManager.LayoutParams.WRAP_CONTENT;
            int gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            switch (this) {
                case pointPlusView:
                    size = WindowManager.LayoutParams.MATCH_PARENT;
                    break;
                case circleView:
                    //坐标是屏幕坐标
                    size = DpUtil.dip2px(MyApp.getContext(), 40);
                    gravity = Gravity.TOP | Gravity.LEFT;
                    // Not touchable, so taps pass through. It may also lay out over the whole
                    // screen, so params.x and params.y act as absolute screen positions.
                    flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                    break;
                case pathView:
                    size = WindowManager.LayoutParams.MATCH_PARENT;
                    // Full screen but not touchable, so the drawn path never blocks gestures
                    // underneath.
                    flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
                    break;
            }
            // Width and height share one value. TRANSLUCENT keeps the circle's alpha visible.
            mParams = new WindowManager.LayoutParams(size, size, type, flags, PixelFormat.TRANSLUCENT);
            mParams.gravity = gravity;
        }
        return mParams;
    }

    private static WindowManager getWindowManager() {
        return (WindowManager) MyApp.getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public static void show(BaseFloatEnum floatEnum) {
        // Already added. A second addView of the same view would throw, so return.
        if (floatEnum.mIsShow) {
            return;
        }
        try {
            // mIsShow becomes true only after addView succeeds. On any exception the flag stays
            // false, so a later show tries again.
            getWindowManager().addView(floatEnum.getView(), floatEnum.getParams());
            floatEnum.mIsShow = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hide(BaseFloatEnum floatEnum) {
        // Cancels any pending delayed hide, even when the overlay is not shown.
        mHandler.removeCallbacks(floatEnum.mHideRunnable);
        if (!floatEnum.mIsShow) {
            return;
        }
        // The flag is cleared before removeView, so even if removal throws, the next show attempts
        // to add again.
        floatEnum.mIsShow = false;
        try {
            getWindowManager().removeView(floatEnum.mView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 以 (x, y) 为中心显示约半秒
     */
    public static void showCenter(BaseFloatEnum floatEnum, int x, int y) {
        WindowManager.LayoutParams params = floatEnum.getParams();
        // WRAP_CONTENT and MATCH_PARENT are negative, so max(…, 0) counts them as zero and (x, y)
        // becomes the top-left corner. Only circleView's pixel size actually centres.
        params.x = x - Math.max(params.width, 0) / 2;
        params.y = y - Math.max(params.height, 0) / 2;
        refresh(floatEnum, floatEnum.getView());
        // Every call restarts the 500 ms timer, so repeated taps keep the circle up until 500 ms
        // after the last one.
        hideLater(floatEnum, 500);
    }

    /**
     * 添加或刷新视图；轨迹约1秒后隐藏
     */
    public static void updateView(BaseFloatEnum floatEnum, View view) {
        refresh(floatEnum, view);
        // Only pathView hides itself. The other overlays stay until hide is called.
        if (floatEnum == pathView) {
            hideLater(floatEnum, 1000);
        }
    }

    private static void refresh(BaseFloatEnum floatEnum, View view) {
        // A different view is on screen. Remove it before mView is overwritten, otherwise that old
        // view could no longer be removed through this enum.
        if (floatEnum.mIsShow && view != floatEnum.mView) {
            hide(floatEnum);
        }
        floatEnum.mView = view;
        // Not shown, or just removed above: add the current view with the current params instead
        // of updating.
        if (!floatEnum.mIsShow) {
            show(floatEnum);
            return;
        }
        try {
            // Same view already shown: apply the new params, such as a moved x/y, and redraw.
            getWindowManager().updateViewLayout(view, floatEnum.getParams());
            view.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void hideLater(BaseFloatEnum floatEnum, long delay) {
        // Remove, then post, so only the newest delay counts.
        mHandler.removeCallbacks(floatEnum.mHideRunnable);
        mHandler.postDelayed(floatEnum.mHideRunnable, delay);
    }
}
