// Stand-in for the maker's intent SDK: a view picked by NoteInfoViewSDK (its text).
package com.xiaoyi.intentsdklibrary.Bean;

public class ViewBean {
    private String text;

    public ViewBean(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
