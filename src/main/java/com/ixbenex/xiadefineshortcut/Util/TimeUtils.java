/*
 * Formats the current time and creates unique ids made of a fixed prefix plus digits.
 */
package com.ixbenex.xiadefineshortcut.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间和ID：ID只含字母和数字（可以直接当正则用）
 */
public class TimeUtils {
    private static long sLastTime;

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    // 毫秒数（同一毫秒内连续调用时顺延）+ 3位随机数
    public static synchronized String createID() {
        // Never reuses a millisecond value: two calls at 1000 give 1000 and 1001, and a clock that
        // moves back keeps counting up.
        sLastTime = Math.max(System.currentTimeMillis(), sLastTime + 1);
        return sLastTime + "" + RandomUtil.getRandomNum(100, 999);
    }

    public static String createAutoID() {
        return "auto" + createID();
    }

    public static String createActionID() {
        return "action" + createID();
    }
}
