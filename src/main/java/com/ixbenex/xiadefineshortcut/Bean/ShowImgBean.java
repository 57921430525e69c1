/*
 * Carries an image path and whether it is a GIF, both fixed at construction. MakeGifUtil posts one
 * on EventBus after writing a GIF.
 */
package com.ixbenex.xiadefineshortcut.Bean;

/**
 * 显示一张图片（或gif）的事件
 */
public class ShowImgBean {
    private boolean gif;
    private String imgPath;

    public ShowImgBean(boolean gif, String imgPath) {
        this.gif = gif;
        this.imgPath = imgPath;
    }

    public boolean isGif() {
        return gif;
    }

    public String getImgPath() {
        return imgPath;
    }
}
