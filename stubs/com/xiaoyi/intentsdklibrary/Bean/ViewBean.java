// Stand-in for the maker's intent SDK: a view picked by NoteInfoViewSDK (text, view id, bounds).
package com.xiaoyi.intentsdklibrary.Bean;

import android.graphics.Rect;

public class ViewBean {
    private String text;
    private String viewId;
    private Rect rect;

    public ViewBean(String text, String viewId, Rect rect) {
        this.text = text;
        this.viewId = viewId;
        this.rect = rect;
    }

    public String getText() {
        return text;
    }

    public String getViewId() {
        return viewId;
    }

    public Rect getRect() {
        return rect;
    }
}
