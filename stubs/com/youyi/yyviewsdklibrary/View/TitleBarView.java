// Stands in for the maker's view SDK (com.youyi.yyviewsdklibrary, not available): a title bar built
// in code. android:text = title, android:textOn = left (back) button (default "返回"),
// android:textOff = right (menu) button, hidden when absent.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lines up the back label, a weight-1 title and the menu label, each forwarding clicks to the
 * single listener and dropping them while none is set. A missing menu text leaves that label
 * INVISIBLE, so it still takes its padded width; setTitle changes only the title text.
 */
public class TitleBarView extends LinearLayout {

    private TextView mTitle;
    private onItemClickListener mOnItemClickListener;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        // 属性 id 须升序：textOn < textOff < text
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.textOn, android.R.attr.textOff, android.R.attr.text});
        CharSequence back = a.getText(0);
        CharSequence menu = a.getText(1);
        CharSequence title = a.getText(2);
        a.recycle();
        TextView backView = text(context, back == null ? "返回" : back, 15);
        mTitle = text(context, title == null ? "" : title, 17);
        mTitle.setGravity(Gravity.CENTER);
        TextView menuView = text(context, menu == null ? "" : menu, 15);
        menuView.setVisibility(menu == null ? INVISIBLE : VISIBLE);
        addView(backView);
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(menuView);
        backView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) mOnItemClickListener.onBackClick(v);
        });
        menuView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) mOnItemClickListener.onMenuClick(v);
        });
        mTitle.setOnClickListener(v -> {
            if (mOnItemClickListener != null) mOnItemClickListener.onTitleClick(v);
        });
    }

    private TextView text(Context context, CharSequence str, int sp) {
        TextView view = new TextView(context);
        view.setText(str);
        view.setTextSize(sp);
        view.setTextColor(Color.BLACK);
        int p = (int) (12 * context.getResources().getDisplayMetrics().density);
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
        void onBackClick(View v);

        void onMenuClick(View v);

        void onTitleClick(View v);
    }
}
