/*
 * Focuses an EditText at once, then 200 ms later, through the view's message queue, asks the input
 * method manager to show the soft keyboard for it.
 */
package com.ixbenex.xiadefineshortcut.Util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBordUtils {

    // 输入框取得焦点并弹出键盘（等弹窗显示出来再弹）
    public static void openKeybord(Context context, final EditText editText) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        editText.requestFocus();
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                // SHOW_IMPLICIT marks this as not a direct user request, so the system may decline
                // to show the keyboard.
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }
}
