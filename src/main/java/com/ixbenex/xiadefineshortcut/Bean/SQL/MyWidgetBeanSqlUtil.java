/*
 * Stores MyWidgetBean objects as Gson JSON in the widget table, one row per widgetID. initDbHelp
 * must be called first to bind the shared BaseSqlUtil helper. add inserts or replaces by widgetID,
 * the search methods decode rows in id order, and delByID removes a widget's row.
 */
package com.ixbenex.xiadefineshortcut.Bean.SQL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 桌面小组件的存储：按widgetID插入或替换
 */
public class MyWidgetBeanSqlUtil {
    private static final MyWidgetBeanSqlUtil ourInstance = new MyWidgetBeanSqlUtil();
    private BaseSqlUtil mHelper;
    private Gson mGson = new Gson();

    public static MyWidgetBeanSqlUtil getInstance() {
        return ourInstance;
    }

    public void initDbHelp(Context context) {
        mHelper = BaseSqlUtil.get(context);
    }

    public void add(MyWidgetBean bean) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("widgetID", bean.getWidgetID());
        values.put("json", mGson.toJson(bean));
        // Tries to update first. update returns the number of changed rows, so 0 means no row has
        // this widgetID yet and one is inserted. For example, adding widget 7 twice inserts once
        // and then overwrites the same row.
        if (db.update("widget", values, "widgetID=?", new String[]{String.valueOf(bean.getWidgetID())}) == 0) {
            db.insert("widget", null, values);
        }
    }

    public List<MyWidgetBean> searchAll() {
        return query(null, null);
    }

    public MyWidgetBean searchByID(int widgetID) {
        // widgetID is UNIQUE, so at most one row matches. The result is null when none does.
        List<MyWidgetBean> list = query("widgetID=?", new String[]{String.valueOf(widgetID)});
        return list.isEmpty() ? null : list.get(0);
    }

    public void delByID(int widgetID) {
        mHelper.getWritableDatabase().delete("widget", "widgetID=?", new String[]{String.valueOf(widgetID)});
    }

    private List<MyWidgetBean> query(String where, String[] args) {
        List<MyWidgetBean> list = new ArrayList<>();
        // Sorted by id, so widgets come back in the order they were first added. Later updates do
        // not move them.
        Cursor cursor = mHelper.getReadableDatabase().query("widget", new String[]{"json"}, where, args, null, null, "id");
        while (cursor.moveToNext()) {
            list.add(mGson.fromJson(cursor.getString(0), MyWidgetBean.class));
        }
        cursor.close();
        return list;
    }
}
