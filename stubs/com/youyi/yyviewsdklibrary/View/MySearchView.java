// Stands in for the maker's view SDK (com.youyi.yyviewsdklibrary, not available): a search box built
// in code (android:hint). Every edit calls change(text); the "搜索" button or the keyboard's search
// key calls onclick(text).
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Puts the EditText at weight 1 beside a search label. The watcher and click() read the single
 * listener field when they fire, so events before setOnTextChangeListener are dropped. Any IME
 * action, not only search, goes to onclick and is consumed.
 */
public class MySearchView extends LinearLayout {

    private EditText mEdit;
    private OnTextChangeListener mOnTextChangeListener;

    public MySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        CharSequence hint = a.getText(0);
        a.recycle();
        mEdit = new EditText(context);
        mEdit.setHint(hint);
        mEdit.setSingleLine();
        mEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        mEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        TextView search = new TextView(context);
        search.setText("搜索");
        search.setTextColor(Color.parseColor("#2196F3"));
        int p = (int) (10 * context.getResources().getDisplayMetrics().density);
        search.setPadding(p, p, p, p);
        addView(mEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(search);
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mOnTextChangeListener != null) mOnTextChangeListener.change(s.toString());
            }
        });
        mEdit.setOnEditorActionListener((v, actionId, event) -> {
            click();
            return true;
        });
        search.setOnClickListener(v -> click());
    }

    private void click() {
        if (mOnTextChangeListener != null) mOnTextChangeListener.onclick(mEdit.getText().toString());
    }

    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        mOnTextChangeListener = onTextChangeListener;
    }

    public interface OnTextChangeListener {
        void change(String content);

        void onclick(String content);
    }
}
