/*
 * Wraps one tip string, set at construction and only read afterwards.
 */
package com.ixbenex.xiadefineshortcut.Bean;

/**
 * 执行时的提示文字
 */
public class TopTipBean {
    private String tip;

    public TopTipBean(String tip) {
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }
}
