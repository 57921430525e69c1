// Stand-in for the maker's intent SDK: the status bar height from the platform's dimension.
package com.xiaoyi.intentsdklibrary.Utils;

import android.content.Context;

public class StateBarUtil {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
