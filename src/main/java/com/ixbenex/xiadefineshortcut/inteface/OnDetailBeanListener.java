/*
 * Callback receiving a success flag together with a DetailBean result.
 */
package com.ixbenex.xiadefineshortcut.inteface;

import com.ixbenex.xiadefineshortcut.APPMenu.DesiginWidget.DetailBean;

public interface OnDetailBeanListener {
    void result(boolean success, DetailBean detailBean);
}
