/*
 * Asks the launcher to pin a home-screen shortcut for an automation. Tapping the shortcut opens
 * IntentActivity with the extras flag=executeAuto and the automation id, and the shortcut shows
 * the given bitmap or else the app icon.
 */
package com.ixbenex.xiadefineshortcut.Util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

import com.ixbenex.xiadefineshortcut.Activity.IntentActivity;
import com.ixbenex.xiadefineshortcut.R;

/**
 * 把组件发送到桌面：固定快捷方式，点击后由IntentActivity执行组件
 */
public class ShortCutUtils {

    /**
     * Uses the app icon as the shortcut image.
     */
    public static void addShortcut(Activity activity, String name, String autoID) {
        addShortcut(activity, name, autoID, null);
    }

    public static void addShortcut(Activity activity, String name, String autoID, Bitmap bitmap) {
        Intent intent = new Intent(activity, IntentActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("flag", "executeAuto");
        intent.putExtra("autoID", autoID);
        IconCompat icon = bitmap != null ? IconCompat.createWithBitmap(bitmap)
                : IconCompat.createWithResource(activity, R.drawable.icon);
        // autoID is also the shortcut id, so pinning the same automation again refers to the same
        // shortcut.
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(activity, autoID)
                .setShortLabel(name)
                .setIcon(icon)
                .setIntent(intent)
                .build();
        // No success callback is passed, and the returned boolean, false when the launcher cannot
        // pin, is ignored.
        ShortcutManagerCompat.requestPinShortcut(activity, info, null);
    }
}
