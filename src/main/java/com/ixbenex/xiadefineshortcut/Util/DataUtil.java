/*
 * Wraps one private SharedPreferences file named DataUtil holding boolean and int settings plus
 * two JSON-encoded string maps. It also keeps static fields that hand a widget style and an
 * action-picking callback between pages. Getters return the defaults written in code when a key
 * was never stored. The static fields exist only for the life of the process and are never saved.
 */
package com.ixbenex.xiadefineshortcut.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixbenex.xiadefineshortcut.AD.MyApp;
import com.ixbenex.xiadefineshortcut.APPMenu.AppWidgetLib.Enum.WidgetEnum;
import com.ixbenex.xiadefineshortcut.APPMenu.DesiginWidget.ChoseActionBean;
import com.ixbenex.xiadefineshortcut.APPMenu.DesiginWidget.DetailBean;
import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置项（SharedPreferences）和页面间传递的选择
 */
public class DataUtil {
    // 正在绑定的小组件样式
    public static DetailBean mDetailBean;
    public static WidgetEnum mWidgetEnum;
    // 选动作页面的回调
    public static OnChoseActionLitener mOnChoseActionLitener;

    /**
     * Callback type for mOnChoseActionLitener. result carries a success flag together with a
     * DetailBean and a ChoseActionBean.
     */
    public interface OnChoseActionLitener {
        void result(boolean succ, DetailBean detailBean, ChoseActionBean choseActionBean);
    }

    private static SharedPreferences sp(Context context) {
        // Every accessor reopens the same file by name. Android caches SharedPreferences instances
        // per name, so repeated calls share one object.
        return context.getSharedPreferences("DataUtil", Context.MODE_PRIVATE);
    }

    public static boolean getFisrtTip(Context context) {
        // True until setFisrtTip stores a value.
        return sp(context).getBoolean("FisrtTip", true);
    }

    public static void setFisrtTip(Context context, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // already sees the new value.
        sp(context).edit().putBoolean("FisrtTip", value).apply();
    }

    public static boolean getFisrtData(Context context) {
        return sp(context).getBoolean("FisrtData", true);
    }

    public static void setFisrtData(Context context, boolean value) {
        sp(context).edit().putBoolean("FisrtData", value).apply();
    }

    /**
     * ClickView, LockStop and ShowFloatButton default to false. HideFloat defaults to true.
     */
    public static boolean getClickView(Context context) {
        return sp(context).getBoolean("ClickView", false);
    }

    public static int getFloatPoint(Context context) {
        return sp(context).getInt("FloatPoint", 30);
    }

    public static boolean getHideFloat(Context context) {
        return sp(context).getBoolean("HideFloat", true);
    }

    public static boolean getLockStop(Context context) {
        return sp(context).getBoolean("LockStop", false);
    }

    /**
     * Default 1 when RunTip was never stored.
     */
    public static int getRunTip(Context context) {
        return sp(context).getInt("RunTip", 1);
    }

    public static boolean getShowFloatButton(Context context) {
        return sp(context).getBoolean("ShowFloatButton", false);
    }

    public static void setShowFloatButton(Context context, boolean value) {
        sp(context).edit().putBoolean("ShowFloatButton", value).apply();
        //关掉时按钮也隐藏：执行组件时 MyApp 用它先隐藏悬浮按钮
        if (!value) {
            YYFloatButton.hide();
        }
    }

    /**
     * Each map is parsed from a JSON string under its own key. Nothing in this class writes those
     * keys.
     */
    public static Map<String, String> getNoticTextAutoList() {
        return getMap("NoticTextAutoList");
    }

    public static Map<String, String> getScreenTextAutoList() {
        return getMap("ScreenTextAutoList");
    }

    private static Map<String, String> getMap(String key) {
        // Uses MyApp's context, so unlike the other accessors this needs no Context argument.
        String json = sp(MyApp.getContext()).getString(key, "");
        // A missing key gives an empty string, which Gson parses to null. Malformed JSON throws
        // JsonSyntaxException instead.
        Map<String, String> map = new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
        // The null case becomes a new empty HashMap, so callers never receive null.
        return map == null ? new HashMap<String, String>() : map;
    }
}
