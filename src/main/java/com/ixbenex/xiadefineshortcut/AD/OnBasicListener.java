/*
 * Callback that reports whether an operation succeeded, with a message.
 */
package com.ixbenex.xiadefineshortcut.AD;

public interface OnBasicListener {
    void result(boolean result, String msg);
}
