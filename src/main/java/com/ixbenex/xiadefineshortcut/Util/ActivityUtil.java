/*
 * Starts the given activity class with an explicit Intent built from the calling activity.
 */
package com.ixbenex.xiadefineshortcut.Util;

import android.app.Activity;
import android.content.Intent;

public class ActivityUtil {

    public static void skipActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }
}
