/*
 * Plain data holder linking a home-screen widgetID to an autoID, a WidgetEnum and a DetailBean,
 * plus remark and creation-time text. MyWidgetBeanSqlUtil serializes the whole object with Gson.
 * Gson works on fields, so the fields without getters are also written to the stored JSON and
 * restored on read.
 */
package com.ixbenex.xiadefineshortcut.Bean.SQL;

import com.ixbenex.xiadefineshortcut.APPMenu.AppWidgetLib.Enum.WidgetEnum;
import com.ixbenex.xiadefineshortcut.APPMenu.DesiginWidget.DetailBean;

/**
 * 一个桌面小组件（widgetID）绑定的样式，以json保存在MyWidgetBeanSqlUtil的表里
 */
public class MyWidgetBean {
    /**
     * MyWidgetBeanSqlUtil never sets this. It matches rows on widgetID instead.
     */
    private Long id;
    private int widgetID;
    private String autoID;
    private WidgetEnum mWidgetEnum;
    private DetailBean mDetailBean;
    private String remark;
    private String createTime;

    public MyWidgetBean(Long id, int widgetID, String autoID, WidgetEnum mWidgetEnum, DetailBean mDetailBean,
                        String remark, String createTime) {
        this.id = id;
        this.widgetID = widgetID;
        this.autoID = autoID;
        this.mWidgetEnum = mWidgetEnum;
        this.mDetailBean = mDetailBean;
        this.remark = remark;
        this.createTime = createTime;
    }

    public int getWidgetID() {
        return widgetID;
    }

    public WidgetEnum getMWidgetEnum() {
        return mWidgetEnum;
    }

    public DetailBean getMDetailBean() {
        return mDetailBean;
    }
}
