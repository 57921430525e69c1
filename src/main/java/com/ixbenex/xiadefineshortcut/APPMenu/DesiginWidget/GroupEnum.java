/*
 * Defines four fixed groups, each pairing a display name with a drawable resource id and a
 * visibility flag that every constant currently sets to true.
 */
package com.ixbenex.xiadefineshortcut.APPMenu.DesiginWidget;

import com.ixbenex.xiadefineshortcut.R;

public enum GroupEnum {
    TOOL("实用工具", R.drawable.group_tool, true), APP("应用程序", R.drawable.group_app,
            true), ACTION("动作模拟", R.drawable.group_click, true), SYSTEM("系统设置", R.drawable.group_setting,
            true);
    private String groupName;
    private int groupImg;
    /**
     * The initializer is always overwritten by the constructor argument.
     */
    private boolean isShow = true;

    GroupEnum(String groupName, int groupImg, boolean isShow) {
        this.groupName = groupName;
        this.groupImg = groupImg;
        this.isShow = isShow;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * Setters change the single shared constant, so the new value is seen everywhere that constant
     * is used for the rest of the process.
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupImg() {
        return groupImg;
    }

    public void setGroupImg(int groupImg) {
        this.groupImg = groupImg;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

}
