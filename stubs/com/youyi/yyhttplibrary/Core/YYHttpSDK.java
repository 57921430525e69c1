/**
 * Stands in for the maker's HTTP client (its server can't be reached here): init has nothing to
 * set up.
 */
package com.youyi.yyhttplibrary.Core;

import android.content.Context;

public class YYHttpSDK {
    private static final YYHttpSDK mInstance = new YYHttpSDK();

    public static YYHttpSDK getInstance() {
        return mInstance;
    }

    public void init(Context context, String version, String userID) {
    }
}
