/*
 * Event holding one step to run on its own. BaseActionAdapter's try-run button posts it with the
 * row's bean.
 */
package com.ixbenex.xiadefineshortcut.Bean;

import com.ixbenex.xiadefineshortcut.Bean.SQL.ActionBean;

/**
 * 单独执行一个动作的事件
 */
public class DoActionBean {
    private ActionBean actionBean;

    public DoActionBean(ActionBean actionBean) {
        this.actionBean = actionBean;
    }

    public ActionBean getActionBean() {
        return actionBean;
    }
}
