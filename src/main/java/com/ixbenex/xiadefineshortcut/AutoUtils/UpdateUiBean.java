/*
 * Event that perform posts for steps that need the UI. It holds the step type and the unmodified
 * detail, which can be null, and neither field can change after construction.
 */
package com.ixbenex.xiadefineshortcut.AutoUtils;

import com.ixbenex.xiadefineshortcut.APPMenu.DesiginWidget.ActionEnum;
import com.ixbenex.xiadefineshortcut.APPMenu.DesiginWidget.DetailBean;

/**
 * 需要界面的动作，交给MyApp在主线程处理
 */
public class UpdateUiBean {
    private ActionEnum actionEnum;
    private DetailBean detailBean;

    public UpdateUiBean(ActionEnum actionEnum, DetailBean detailBean) {
        this.actionEnum = actionEnum;
        this.detailBean = detailBean;
    }

    public ActionEnum getActionEnum() {
        return actionEnum;
    }

    public DetailBean getDetailBean() {
        return detailBean;
    }
}
