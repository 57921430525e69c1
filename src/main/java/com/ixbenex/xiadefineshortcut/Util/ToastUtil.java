/*
 * Shows short toasts with the application context; the four public kinds behave the same way.
 */
package com.ixbenex.xiadefineshortcut.Util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ixbenex.xiadefineshortcut.AD.MyApp;

/**
 * 提示：在主线程用应用上下文弹Toast
 */
public class ToastUtil {

    public static void success(String msg) {
        show(msg);
    }

    public static void warning(String msg) {
        show(msg);
    }

    public static void err(String msg) {
        show(msg);
    }

    public static void info(String msg) {
        show(msg);
    }

    private static void show(final String msg) {
        // Toasts are shown only on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApp.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            // 子线程里转到主线程
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // On the main thread this call takes the first branch, so the post happens at
                    // most once.
                    show(msg);
                }
            });
        }
    }
}
