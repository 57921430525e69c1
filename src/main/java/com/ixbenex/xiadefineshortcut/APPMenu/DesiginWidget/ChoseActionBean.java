/*
 * Holds one choosable action as a mutable record: its ActionEnum, the name shown in a list row, a
 * detail string and an optional icon. ChoseFragmentDetail builds these and hands the clicked one
 * to DataUtil.mOnChoseActionLitener.
 */
package com.ixbenex.xiadefineshortcut.APPMenu.DesiginWidget;

import android.graphics.drawable.Drawable;

/**
 * @ Description: ActionBean
 */

public class ChoseActionBean {
    private ActionEnum mActionEnum;
    private String actionName;
    /**
     * For APP_OPEN entries this holds the package name, which the click path copies into
     * DetailBean.setPackName; for other actions it holds the enum's remark.
     */
    private String actionDetail;
    private Drawable mDrawable;

    public ChoseActionBean(ActionEnum actionEnum, String actionName, String actionDetail, Drawable drawable) {
        mActionEnum = actionEnum;
        this.actionName = actionName;
        this.actionDetail = actionDetail;
        mDrawable = drawable;
    }

    public ActionEnum getActionEnum() {
        return mActionEnum;
    }

    public void setActionEnum(ActionEnum actionEnum) {
        mActionEnum = actionEnum;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActionDetail() {
        return actionDetail;
    }

    public void setActionDetail(String actionDetail) {
        this.actionDetail = actionDetail;
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
    }
}
