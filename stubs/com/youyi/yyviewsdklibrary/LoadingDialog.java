// Stands in for the maker's view SDK (com.youyi.yyviewsdklibrary, not available): a small dialog
// with a spinning ProgressBar, shown until hidden() is called.
package com.youyi.yyviewsdklibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

public class LoadingDialog {

    private static Dialog sDialog;

    public static void show(Context context, DialogType type, boolean cancelable) {
        hidden();
        sDialog = new Dialog(context);
        sDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sDialog.setContentView(new ProgressBar(context));
        sDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        sDialog.setCancelable(cancelable);
        sDialog.show();
    }

    public static void hidden() {
        try {
            if (sDialog != null && sDialog.isShowing()) {
                sDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sDialog = null;
    }

    public enum DialogType {
        FULL
    }
}
