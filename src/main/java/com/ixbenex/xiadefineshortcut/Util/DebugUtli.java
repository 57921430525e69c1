/*
 * Reports whether the installed app was built debuggable, by testing the FLAG_DEBUGGABLE bit in
 * its ApplicationInfo flags.
 */
package com.ixbenex.xiadefineshortcut.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtli {

    // 应用是否为可调试版本
    public static boolean isDebugVersion(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
