/**
 * Stands in for the maker's notification library: nothing to set up, init and destroy do nothing.
 */
package com.youyi.yynoticlibrary;

import android.content.Context;

public class YYNoticSDK {
    private static final YYNoticSDK mInstance = new YYNoticSDK();

    public static YYNoticSDK getInstance() {
        return mInstance;
    }

    public void init(Context context) {
    }

    public void destroy() {
    }
}
