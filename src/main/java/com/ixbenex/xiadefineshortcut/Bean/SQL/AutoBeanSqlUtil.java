/*
 * Stores AutoBean objects as Gson JSON in the auto table of the shared BaseSqlUtil database, one
 * row per autoID. initDbHelp must run before any other method, because every method goes through
 * mHelper. add finds or creates the row for the bean's autoID and then writes the JSON into it.
 * searchAll and searchByID decode rows back in id order, and delByID removes a row by autoID.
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
 * 组件的存储：按autoID插入或替换
 */
public class AutoBeanSqlUtil {
    private static final AutoBeanSqlUtil ourInstance = new AutoBeanSqlUtil();
    private BaseSqlUtil mHelper;
    private Gson mGson = new Gson();

    public static AutoBeanSqlUtil getInstance() {
        return ourInstance;
    }

    public void initDbHelp(Context context) {
        mHelper = BaseSqlUtil.get(context);
    }

    // 已有同autoID的行就更新它（位置不变），否则新增一行；bean的id为所在行的id
    public void add(AutoBean bean) {
        // Stamps each action with the owning autoID, so the action list inside the stored JSON
        // carries the same autoID as the bean.
        if (bean.getActionList() != null) {
            for (ActionBean actionBean : bean.getActionList()) {
                actionBean.setAutoID(bean.getAutoID());
            }
        }
        SQLiteDatabase db = mHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT id FROM auto WHERE autoID=?", new String[]{bean.getAutoID()});
        // Null when no row has this autoID yet.
        Long id = cursor.moveToFirst() ? cursor.getLong(0) : null;
        cursor.close();
        if (id == null) {
            ContentValues values = new ContentValues();
            values.put("autoID", bean.getAutoID());
            // Only the autoID column is filled here. insert returns the new row id, or -1 on
            // failure, and that value is used as the id below.
            id = db.insert("auto", null, values);
        }
        // The id is set before serializing, so the stored JSON holds its own row id.
        bean.setId(id);
        ContentValues values = new ContentValues();
        values.put("json", mGson.toJson(bean));
        db.update("auto", values, "id=?", new String[]{String.valueOf(id)});
    }

    public List<AutoBean> searchAll() {
        return query(null, null);
    }

    public AutoBean searchByID(String autoID) {
        if (autoID == null) {
            return null;
        }
        // autoID is UNIQUE in the table, so at most one row can match.
        List<AutoBean> list = query("autoID=?", new String[]{autoID});
        return list.isEmpty() ? null : list.get(0);
    }

    public void delByID(String autoID) {
        mHelper.getWritableDatabase().delete("auto", "autoID=?", new String[]{autoID});
    }

    private List<AutoBean> query(String where, String[] args) {
        List<AutoBean> list = new ArrayList<>();
        // Ordering by id keeps first-insertion order. A bean saved again keeps its place, because
        // add reuses the existing row id.
        Cursor cursor = mHelper.getReadableDatabase().query("auto", new String[]{"json"}, where, args, null, null, "id");
        while (cursor.moveToNext()) {
            list.add(mGson.fromJson(cursor.getString(0), AutoBean.class));
        }
        cursor.close();
        return list;
    }
}
