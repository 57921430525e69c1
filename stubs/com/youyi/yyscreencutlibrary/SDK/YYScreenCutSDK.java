/**
 * Stands in for the maker's screen capture library (MediaProjection + an area-picker overlay).
 * Here: a capture draws the app's top-most window (the last attached root view known to
 * android.view.WindowManagerGlobal) into a bitmap, cropped to the rect for cutRect; the area
 * picker reports the old rect, or the whole screen when there is none. Results on the main thread.
 */
package com.youyi.yyscreencutlibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.youyi.yyscreencutlibrary.ShowMainActivity;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.List;

public class YYScreenCutSDK {
    private static final YYScreenCutSDK mInstance = new YYScreenCutSDK();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface OnCutListener {
        void result(boolean yesOrNo, Bitmap bitmap);
    }

    public interface OnRectListener {
        void result(boolean isCut, Rect rect);
    }

    public static YYScreenCutSDK getInstance() {
        return mInstance;
    }

    public void cutFull(Context context, OnCutListener listener) {
        cutRect(context, null, listener);
    }

    public void cutRect(Context context, final Rect rect, final OnCutListener listener) {
        mHandler.post(() -> {
            Bitmap bitmap = capture(rect);
            listener.result(bitmap != null, bitmap);
            if (bitmap != null) {
                EventBus.getDefault().post(new ShowMainActivity());
            }
        });
    }

    public void getRectData(Context context, Rect old, final OnRectListener listener) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        final Rect rect = old != null ? old : new Rect(0, 0, dm.widthPixels, dm.heightPixels);
        mHandler.post(() -> listener.result(true, rect));
    }

    // 画出最上层窗口；rect 为屏幕坐标，null = 整个窗口
    @SuppressWarnings("unchecked")
    private static Bitmap capture(Rect rect) {
        try {
            Class<?> c = Class.forName("android.view.WindowManagerGlobal");
            Field field = c.getDeclaredField("mViews");
            field.setAccessible(true);
            List<View> views = (List<View>) field.get(c.getMethod("getInstance").invoke(null));
            for (int i = views.size() - 1; i >= 0; i--) {
                View view = views.get(i);
                if (!view.isAttachedToWindow() || view.getVisibility() != View.VISIBLE
                        || view.getWidth() <= 0 || view.getHeight() <= 0) {
                    continue;
                }
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                if (rect == null) {
                    return bitmap;
                }
                int[] loc = new int[2];
                view.getLocationOnScreen(loc);
                Rect r = new Rect(rect);
                r.offset(-loc[0], -loc[1]);
                if (!r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
                    return null;
                }
                return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
