// Stands in for the maker's view SDK (com.youyi.yyviewsdklibrary, not available): a settings row
// built in code: name (android:text) on the left, detail text and an arrow on the right.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyNameDetailView extends LinearLayout {

    private TextView mDetail;

    public MyNameDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int p = (int) (14 * context.getResources().getDisplayMetrics().density);
        setPadding(p, p, p, p);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence name = a.getText(0);
        a.recycle();
        TextView nameView = new TextView(context);
        nameView.setText(name);
        nameView.setTextSize(15);
        nameView.setTextColor(Color.BLACK);
        mDetail = new TextView(context);
        mDetail.setTextSize(13);
        mDetail.setTextColor(Color.GRAY);
        TextView arrow = new TextView(context);
        arrow.setText(" >");
        arrow.setTextColor(Color.GRAY);
        addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mDetail);
        addView(arrow);
    }

    public void setDetail(String detail) {
        mDetail.setText(detail);
    }
}
