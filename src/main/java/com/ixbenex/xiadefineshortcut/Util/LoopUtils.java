/*
 * Holds one shared static listener for app lists; assigning it replaces any earlier listener.
 */
package com.ixbenex.xiadefineshortcut.Util;

import com.ixbenex.xiadefineshortcut.Bean.AppBean;

import java.util.List;

/**
 * 应用列表的回调，由MyApp收到事件后调用
 */
public class LoopUtils {
    public static OnAppListListener mOnAppListListener;

    public interface OnAppListListener {
        void result(List<AppBean> list);
    }
}
