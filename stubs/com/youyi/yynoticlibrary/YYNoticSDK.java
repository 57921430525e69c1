/**
 * Stands in for the maker's notification library: init keeps the app context, destroy clears it.
 */
package com.youyi.yynoticlibrary;

import android.content.Context;

public class YYNoticSDK {
    private static final YYNoticSDK mInstance = new YYNoticSDK();
    private Context mContext;

    public static YYNoticSDK getInstance() {
        return mInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public void destroy() {
        mContext = null;
    }
}
