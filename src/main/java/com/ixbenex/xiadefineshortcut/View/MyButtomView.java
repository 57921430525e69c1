/*
 * A horizontal bar with a gray cancel label, a centered title read from android:text and a blue
 * confirm label. Clicks on the two labels go to one listener set later through
 * setOnItemClickListener, and setTitle changes the title afterwards.
 */
package com.ixbenex.xiadefineshortcut.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部弹窗的按钮栏：取消 + 标题 + 确定；android:text 为标题
 */
public class MyButtomView extends LinearLayout {

    private TextView mTitle;
    private onItemClickListener mOnItemClickListener;

    public MyButtomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // Only the text attribute is requested, so index 0 in the TypedArray is android:text;
        // recycle returns the array for reuse.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = a.getText(0);
        a.recycle();
        TextView cancel = button(context, "取消", Color.GRAY);
        // A layout without android:text gives an empty title instead of null.
        mTitle = button(context, title == null ? "" : title.toString(), Color.BLACK);
        mTitle.setGravity(Gravity.CENTER);
        TextView sure = button(context, "确定", Color.parseColor("#2196F3"));
        addView(cancel);
        // Width 0 with weight 1 lets the title fill the space between the two labels, keeping them
        // at both ends.
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(sure);
        cancel.setOnClickListener(v -> {
            // Clicks made before a listener is set are ignored.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onCancelClick(v);
            }
        });
        sure.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onSureClick(v);
            }
        });
    }

    private TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(color);
        // 14 dp truncated, not rounded, e.g. 38 px at density 2.75.
        int p = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(p, p, p, p);
        return view;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface onItemClickListener {
        void onCancelClick(View v);

        void onSureClick(View v);
    }
}
