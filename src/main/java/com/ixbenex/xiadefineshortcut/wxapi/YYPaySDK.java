/*
 * Singleton with no purchase path. init only writes a log line, and getVip ignores its context and
 * returns the static sVip flag. checkVIP appends a fixed note to the caller's message and shows
 * the result as a warning toast.
 */
package com.ixbenex.xiadefineshortcut.wxapi;

import android.content.Context;

import com.ixbenex.xiadefineshortcut.Util.LogUtil;
import com.ixbenex.xiadefineshortcut.Util.ToastUtil;

/**
 * 付费SDK的替身：这个版本没有购买渠道，会员状态始终是未付费。
 * sVip没有任何代码去设置（只有测试可以用反射改它）。
 */
public class YYPaySDK {
    private static final YYPaySDK ourInstance = new YYPaySDK();
    private static boolean sVip;

    public static YYPaySDK getInstance() {
        return ourInstance;
    }

    public void init(Context context) {
        LogUtil.d("YYPaySDK", "无付费渠道");
    }

    public static boolean getVip(Context context) {
        return sVip;
    }

    // 提示需要会员
    public static void checkVIP(Context context, String msg) {
        ToastUtil.warning(msg + "（此版本不支持购买会员）");
    }
}
