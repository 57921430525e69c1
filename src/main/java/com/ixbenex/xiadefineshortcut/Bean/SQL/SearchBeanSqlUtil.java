/*
 * One instance with no fields. initDbHelp just obtains the shared BaseSqlUtil helper for the
 * supplied context.
 */
package com.ixbenex.xiadefineshortcut.Bean.SQL;

import android.content.Context;

/**
 * 这个版本没有这类数据，只打开应用的数据库
 */
public class SearchBeanSqlUtil {
    private static final SearchBeanSqlUtil ourInstance = new SearchBeanSqlUtil();

    public static SearchBeanSqlUtil getInstance() {
        return ourInstance;
    }

    public void initDbHelp(Context context) {
        BaseSqlUtil.get(context);
    }
}
