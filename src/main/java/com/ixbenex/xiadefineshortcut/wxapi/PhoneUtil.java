/*
 * Reads device and app information: version name, brand, model, manufacturer and a lasting device
 * id. The id prefers ANDROID_ID and otherwise falls back to a random id saved in the private
 * preferences file named PhoneUtil.
 */
package com.ixbenex.xiadefineshortcut.wxapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.ixbenex.xiadefineshortcut.AD.MyApp;

import java.util.Locale;
import java.util.UUID;

/**
 * 手机信息
 */
public class PhoneUtil {

    public static String getAPPVersion() {
        Context context = MyApp.getContext();
        try {
            // Any lookup failure yields an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    // 设备标识：ANDROID_ID；取不到时用一个随机UUID，存下来以后一直用它
    public static synchronized String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID falls through to the stored fallback.
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences("PhoneUtil", Context.MODE_PRIVATE);
        id = sp.getString("uuid", null);
        if (id == null) {
            // 32 hex characters once the dashes are removed; apply writes in the background, and
            // synchronized keeps two threads from creating different ids.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("uuid", id).apply();
        }
        return id;
    }

    public static String getPhoneCompany() {
        // Locale.ENGLISH keeps the lowercasing independent of the device language, e.g. of the
        // Turkish dotted and dotless i.
        return Build.MANUFACTURER.toLowerCase(Locale.ENGLISH);
    }
}
