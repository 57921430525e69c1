/*
 * Carries six string fields that are filled only through setters. There are no getters, so the
 * values are read back only by field-based serialization, such as turning the object into JSON.
 */
package com.ixbenex.xiadefineshortcut.Bean;

/**
 * 二维码里的数据，以json保存
 */
public class ZxingBean {
    private String type;
    private String downType;
    private String fileName;
    private String userBrand;
    private String userModel;
    private String userID;

    public void setType(String type) {
        this.type = type;
    }

    public void setDownType(String downType) {
        this.downType = downType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setUserBrand(String userBrand) {
        this.userBrand = userBrand;
    }

    public void setUserModel(String userModel) {
        this.userModel = userModel;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
