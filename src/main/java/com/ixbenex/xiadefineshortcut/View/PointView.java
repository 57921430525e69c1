/*
 * A full-screen crosshair for picking a point. The point is kept in view coordinates mX and mY;
 * dragging, change(), setLocation and a size change all go through moveTo, which clamps the point
 * into the view, redraws it and reports it to the listener. setLocation converts screen
 * coordinates by subtracting the status bar height.
 */
package com.ixbenex.xiadefineshortcut.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.xiaoyi.intentsdklibrary.Utils.StateBarUtil;

/**
 * 全屏的选点视图：在当前点画一个准星，可拖动，也可用 change() 每次移动 1 像素；
 * 点始终留在视图范围内，每次移动都回调 onLocationListener。
 */
public class PointView extends View {

    private int mX, mY;
    /**
     * Last touch position, advanced only in whole pixels so that fractional movement is not lost.
     */
    private float mLastX, mLastY;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private onLocationListener mOnLocationListener;

    public PointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 16 dp, e.g. 48 px at density 3; the crosshair lines reach 1.5 times this on each side.
        mRadius = 16 * context.getResources().getDisplayMetrics().density;
        mPaint.setColor(Color.RED);
        mPaint.setStrokeWidth(3);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * (x, y) 是屏幕坐标，含状态栏，和确认时给出的一样；视图内的 Y 要减去状态栏高度
     */
    public void setLocation(int x, int y) {
        moveTo(x, y - StateBarUtil.getStatusBarHeight(getContext()));
    }

    /**
     * "left"/"right"/"up"/"down" 移动 1 像素；可在计时器线程调用，移动放到主线程
     */
    public void change(final String flag) {
        // post runs the move on the UI thread; an unknown flag moves nothing and fires no
        // callback.
        post(() -> {
            switch (flag) {
                case "left":
                    moveTo(mX - 1, mY);
                    break;
                case "right":
                    moveTo(mX + 1, mY);
                    break;
                case "up":
                    moveTo(mX, mY - 1);
                    break;
                case "down":
                    moveTo(mX, mY + 1);
                    break;
            }
        });
    }

    /**
     * Returns view coordinates; the status bar height is not added back.
     */
    public int getCententX() {
        return mX;
    }

    public int getCententY() {
        return mY;
    }

    public void setOnLocationListener(onLocationListener onLocationListener) {
        mOnLocationListener = onLocationListener;
    }

    /**
     * Clamps to 0..width-1 and 0..height-1, e.g. x 1200 on a 1080 px wide view becomes 1079 and x
     * -5 becomes 0; the listener is called even when the point does not change.
     */
    private void moveTo(int x, int y) {
        // 还没测量时（宽高为 0）不限制，等 onSizeChanged 再收回范围内
        mX = getWidth() > 0 ? Math.max(0, Math.min(x, getWidth() - 1)) : x;
        mY = getHeight() > 0 ? Math.max(0, Math.min(y, getHeight() - 1)) : y;
        invalidate();
        if (mOnLocationListener != null) {
            mOnLocationListener.result(mX, mY);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-clamps a point that was set before layout into the new size and reports it.
        moveTo(mX, mY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(mX, mY, mRadius, mPaint);
        canvas.drawLine(mX - mRadius * 1.5f, mY, mX + mRadius * 1.5f, mY, mPaint);
        canvas.drawLine(mX, mY - mRadius * 1.5f, mX, mY + mRadius * 1.5f, mPaint);
    }

    /**
     * 拖动：按手指移动的距离移动点，手指不挡住准星
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                // Returning true on DOWN is what makes the view receive the MOVE events that
                // follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves by the finger's delta rather than to the finger, so the finger need not
                // cover the crosshair. Only the rounded part of the delta is used: with last 10.0,
                // a move to 10.4 gives dx 0; a move to 10.8 then gives dx 1 and sets last to 11.0.
                int dx = Math.round(event.getX() - mLastX);
                int dy = Math.round(event.getY() - mLastY);
                mLastX += dx;
                mLastY += dy;
                moveTo(mX + dx, mY + dy);
                return true;
        }
        // UP and all other actions fall back to View's default handling.
        return super.onTouchEvent(event);
    }

    public interface onLocationListener {
        void result(int x, int y);
    }
}
