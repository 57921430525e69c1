/*
 * Converts dp to pixels with the screen density, rounding to nearest. For example, 2 dp at density
 * 2.75 gives 5.5 + 0.5, which becomes 6.
 */
package com.ixbenex.xiadefineshortcut.Util;

import android.content.Context;

public class DpUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
