/*
 * Event pairing an int control code with the component it targets. Nothing here checks that the
 * code is one of the listed values.
 */
package com.ixbenex.xiadefineshortcut.Bean;

import com.ixbenex.xiadefineshortcut.Bean.SQL.AutoBean;

/**
 * 组件执行事件：101 开始、102 暂停、103 恢复、104 停止
 */
public class DoAutoBean {
    private int type;
    private AutoBean autoBean;

    public DoAutoBean(int type, AutoBean autoBean) {
        this.type = type;
        this.autoBean = autoBean;
    }

    public int getType() {
        return type;
    }

    public AutoBean getAutoBean() {
        return autoBean;
    }
}
