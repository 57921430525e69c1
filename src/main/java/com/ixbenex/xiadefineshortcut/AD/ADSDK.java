/*
 * Singleton for ad display plus two device queries. init only writes a log line. showAD never
 * shows anything: it calls the listener's result(false) right away, on the caller's thread, before
 * it returns. getInstallMin reads the package manager and isNetworkConnected reads the
 * connectivity service.
 */
package com.ixbenex.xiadefineshortcut.AD;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixbenex.xiadefineshortcut.Util.LogUtil;

/**
 * 广告封装。广告联盟在这里只是替身：不展示广告，showAD立即回调result(false)让调用方继续。
 */
public class ADSDK {
    private static final String TAG = "ADSDK";
    // 协议页面的地址：应用自带的assets页面
    public static String HOST = "file:///android_asset";
    // 渠道名
    public static String nowCheckVersion = "default";
    // 没有代码把它设为true
    public static boolean mIsGDT;
    /**
     * Created eagerly when the class loads, so getInstance returns this same instance on every
     * call.
     */
    private static final ADSDK ourInstance = new ADSDK();

    public static ADSDK getInstance() {
        return ourInstance;
    }

    public void init(Context context) {
        LogUtil.d(TAG, "没有广告联盟，不初始化");
    }

    public void showAD(Context context, boolean splash, OnADFinishListener listener) {
        listener.result(false);
    }

    // 安装后过了多少分钟
    public int getInstallMin(Context context) {
        try {
            long first = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            // Whole minutes since first install, with the remainder dropped; for example, 150000
            // ms elapsed gives 2. Any exception returns Integer.MAX_VALUE instead.
            return (int) ((System.currentTimeMillis() - first) / 60000);
        } catch (Exception e) {
            return Integer.MAX_VALUE;
        }
    }

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that case yields false.
        return info != null && info.isConnected();
    }

    public interface OnADFinishListener {
        void result(boolean result);
    }
}
