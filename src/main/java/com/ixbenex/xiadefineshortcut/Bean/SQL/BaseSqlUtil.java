/*
 * Opens app.db at version 1 and, on first use, creates two tables. auto is keyed by a text autoID
 * and widget by an integer widgetID, and each row also holds an id and a JSON text. get hands out
 * one helper per application context, and the per-type storage classes share it.
 */
package com.ixbenex.xiadefineshortcut.Bean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 应用的数据库：组件表auto、小组件表widget，每行一个json
 */
public class BaseSqlUtil extends SQLiteOpenHelper {
    private static BaseSqlUtil sHelper;
    private final Context mContext;

    private BaseSqlUtil(Context context) {
        super(context, "app.db", null, 1);
        mContext = context;
    }

    // 同一个应用上下文共用一个
    public static synchronized BaseSqlUtil get(Context context) {
        Context app = context.getApplicationContext();
        // Compared by identity with the application context. A different context replaces the
        // shared helper.
        if (sHelper == null || sHelper.mContext != app) {
            sHelper = new BaseSqlUtil(app);
        }
        return sHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE auto (id INTEGER PRIMARY KEY, autoID TEXT UNIQUE, json TEXT)");
        db.execSQL("CREATE TABLE widget (id INTEGER PRIMARY KEY, widgetID INTEGER UNIQUE, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
