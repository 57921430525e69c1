/**
 * Stands in for the maker's permission library. Here: the overlay permission through
 * Settings, runtime permissions through the platform (YYProxyActivity asks when one is missing).
 * The reason text is not shown (the system dialog is the only prompt).
 */
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import java.util.Locale;

public class YYPerUtils {
    private static Context mContext;

    public static void initContext(Context context) {
        mContext = context.getApplicationContext();
    }

    // 悬浮窗权限
    public static boolean hasOp() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(mContext);
    }

    public static void openOp() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mContext.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public static String getPhoneCompany() {
        return Build.MANUFACTURER.toLowerCase(Locale.ROOT);
    }

    // 存储权限
    public static void sdThree(Context context, String reason, OnPerListener listener) {
        request(context, storage(), listener);
    }

    public static void sdMIThree(Context context, String reason, OnPerListener listener) {
        request(context, storage(), listener);
    }

    public static void cameraThree(Context context, String reason, OnPerListener listener) {
        request(context, new String[]{Manifest.permission.CAMERA}, listener);
    }

    private static String[] storage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    private static void request(Context context, String[] permissions, final OnPerListener listener) {
        boolean all = true;
        for (String p : permissions) {
            all &= ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED;
        }
        if (all) {
            listener.result(true, "");
            return;
        }
        YYProxyActivity.requestPermissions(context, permissions, (granted, data) ->
                listener.result(granted, granted ? "" : "权限被拒绝"));
    }
}
