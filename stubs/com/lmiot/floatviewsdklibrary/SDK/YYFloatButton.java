// Stand-in for the maker's float-button SDK: a small round overlay button with the word "组件".
// A tap opens the app (its launch intent, new task); dragging moves it. The size (dp) is kept in
// SharedPreferences and used by the next show().
package com.lmiot.floatviewsdklibrary.SDK;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

public class YYFloatButton {
    private static final String TAG = "YYFloatButton";
    private static TextView mView;
    private static WindowManager mWindowManager;
    private static WindowManager.LayoutParams mParams;
    private static boolean mIsShowing;

    @SuppressWarnings("deprecation")
    public static void show(Context context) {
        if (mIsShowing) {
            return;
        }
        final Context ctx = context.getApplicationContext();
        mWindowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        float density = ctx.getResources().getDisplayMetrics().density;
        int sizeDp = ctx.getSharedPreferences(TAG, Context.MODE_PRIVATE).getInt("size", 40);
        int size = (int) (sizeDp * density + 0.5f);
        if (mView == null) {
            mView = new TextView(ctx);
            mView.setText("组件");
            mView.setGravity(Gravity.CENTER);
            mView.setTextColor(0xFFFFFFFF);
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.OVAL);
            bg.setColor(0xCC3F51B5);
            mView.setBackground(bg);
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
                    if (intent != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ctx.startActivity(intent);
                    }
                }
            });
            mView.setOnTouchListener(new DragListener(ViewConfiguration.get(ctx).getScaledTouchSlop()));
            mParams = new WindowManager.LayoutParams(0, 0, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            mParams.gravity = Gravity.TOP | Gravity.LEFT;
            mParams.x = ctx.getResources().getDisplayMetrics().widthPixels - size;
            mParams.y = ctx.getResources().getDisplayMetrics().heightPixels / 3;
        }
        mView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp / 3f);
        mParams.width = size;
        mParams.height = size;
        try {
            mWindowManager.addView(mView, mParams);
            mIsShowing = true;
        } catch (Exception e) {
            Log.d(TAG, "show: " + e);
        }
    }

    public static void hide() {
        if (!mIsShowing) {
            return;
        }
        mIsShowing = false;
        try {
            mWindowManager.removeView(mView);
        } catch (Exception e) {
            Log.d(TAG, "hide: " + e);
        }
    }

    public static boolean isShowing() {
        return mIsShowing;
    }

    /**
     * 按钮大小（dp），下次显示时生效
     */
    public static void setFloatViewSize(Context context, int size) {
        context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit().putInt("size", size).apply();
    }

    //拖动移动按钮，没移动时当作点击
    private static class DragListener implements View.OnTouchListener {
        private final int mSlop;
        private float mDownX, mDownY;
        private int mStartX, mStartY;
        private boolean mMoved;

        DragListener(int slop) {
            mSlop = slop;
        }

        @Override
        public boolean onTouch(View v, MotionEvent e) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = e.getRawX();
                    mDownY = e.getRawY();
                    mStartX = mParams.x;
                    mStartY = mParams.y;
                    mMoved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) (e.getRawX() - mDownX), dy = (int) (e.getRawY() - mDownY);
                    if (mMoved || Math.abs(dx) + Math.abs(dy) > mSlop) {
                        mMoved = true;
                        mParams.x = mStartX + dx;
                        mParams.y = mStartY + dy;
                        mWindowManager.updateViewLayout(v, mParams);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!mMoved) {
                        v.performClick();
                    }
                    break;
            }
            return true;
        }
    }
}
