/**
 * Stands in for the maker's HTTP client (its server can't be reached here): init keeps what it is
 * given (app context, version, user id).
 */
package com.youyi.yyhttplibrary.Core;

import android.content.Context;

public class YYHttpSDK {
    private static final YYHttpSDK mInstance = new YYHttpSDK();
    private Context mContext;
    private String mVersion;
    private String mUserID;

    public static YYHttpSDK getInstance() {
        return mInstance;
    }

    public void init(Context context, String version, String userID) {
        mContext = context.getApplicationContext();
        mVersion = version;
        mUserID = userID;
    }
}
