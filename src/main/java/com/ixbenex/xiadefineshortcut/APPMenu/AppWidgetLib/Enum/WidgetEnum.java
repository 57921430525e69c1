/*
 * Lists each widget the store can offer, tying it to a size group and two layout resource ids. The
 * store fragment walks values() in declaration order, keeps the entries whose group matches its
 * own, and inflates getResShow() as each grid cell. The group supplies the provider class used
 * when the widget is pinned. Size5x1 entries reuse the same layout ids as their Size4x1 namesakes,
 * so the two groups show identical previews. Each constant is a single instance per process, so
 * any change made through a setter is seen by every caller.
 */
package com.ixbenex.xiadefineshortcut.APPMenu.AppWidgetLib.Enum;

import com.ixbenex.xiadefineshortcut.R;

public enum WidgetEnum {

    /**
     * Declaration order is grid order: filtering by Size2x1 yields Date01, Date02, Time01 and
     * Time02 in that sequence.
     */
    Size21_Date01(WidgetGroupEnum.Size2x1, R.layout._item_base_2x1_date01_widget,R.layout._item_base_2x1_date01 ),
    Size21_Date02(WidgetGroupEnum.Size2x1, R.layout._item_base_2x1_date02_widget,R.layout._item_base_2x1_date02 ),
    Size21_Time01(WidgetGroupEnum.Size2x1, R.layout._item_base_2x1_time01_widget,R.layout._item_base_2x1_time01 ),
    Size21_Time02(WidgetGroupEnum.Size2x1, R.layout._item_base_2x1_time02_widget,R.layout._item_base_2x1_time02 ),

    Size22_Clock01(WidgetGroupEnum.Size2x2, R.layout._item_base_2x2_clock01_widget,R.layout._item_base_2x2_clock01 ),
    Size22_Clock02(WidgetGroupEnum.Size2x2, R.layout._item_base_2x2_clock02_widget,R.layout._item_base_2x2_clock02 ),
    Size22_Clock03(WidgetGroupEnum.Size2x2, R.layout._item_base_2x2_clock03_widget,R.layout._item_base_2x2_clock03 ),
    Size22_Clock04(WidgetGroupEnum.Size2x2, R.layout._item_base_2x2_clock04_widget,R.layout._item_base_2x2_clock04 ),
    Size22_Clock05(WidgetGroupEnum.Size2x2, R.layout._item_base_2x2_clock05_widget,R.layout._item_base_2x2_clock05 ),

    Size31_Wx01(WidgetGroupEnum.Size3x1, R.layout._item_base_3x1_wx01_widget,R.layout._item_base_3x1_wx01 ),
    Size31_Wx02(WidgetGroupEnum.Size3x1, R.layout._item_base_3x1_wx02_widget,R.layout._item_base_3x1_wx02 ),
    Size31_Zfb01(WidgetGroupEnum.Size3x1, R.layout._item_base_3x1_zfb01_widget,R.layout._item_base_3x1_zfb01 ),
    Size31_Zfb02(WidgetGroupEnum.Size3x1, R.layout._item_base_3x1_zfb02_widget,R.layout._item_base_3x1_zfb02 ),

    Size41_Wx(WidgetGroupEnum.Size4x1, R.layout._item_base_4x1_wx_widget,R.layout._item_base_4x1_wx ),
    Size41_Zfb(WidgetGroupEnum.Size4x1, R.layout._item_base_4x1_zfb_widget,R.layout._item_base_4x1_zfb ),
    Size41_Dao(WidgetGroupEnum.Size4x1, R.layout._item_base_4x1_dao_widget,R.layout._item_base_4x1_dao ),
    Size41_Todo(WidgetGroupEnum.Size4x1, R.layout._item_base_4x1_todo_widget,R.layout._item_base_4x1_todo ),
    Size41_Birth(WidgetGroupEnum.Size4x1, R.layout._item_base_4x1_birthday_widget,R.layout._item_base_4x1_birthday ),

    Size51_Dao(WidgetGroupEnum.Size5x1, R.layout._item_base_4x1_dao_widget,R.layout._item_base_4x1_dao ),
    Size51_Todo(WidgetGroupEnum.Size5x1, R.layout._item_base_4x1_todo_widget,R.layout._item_base_4x1_todo ),
    Size51_Birth(WidgetGroupEnum.Size5x1, R.layout._item_base_4x1_birthday_widget,R.layout._item_base_4x1_birthday ),
    ;


    private WidgetGroupEnum mWidgetGroupEnum;
    /**
     * resWidget holds the paired layout with the _widget suffix.
     */
    private int resWidget;
    /**
     * resShow is the layout inflated for the store cell, and it must contain a TextView with id
     * bt_shortcut.
     */
    private int resShow;


    WidgetEnum(WidgetGroupEnum widgetGroupEnum, int resWidget, int resShow) {
        this.mWidgetGroupEnum = widgetGroupEnum;
        this.resWidget = resWidget;
        this.resShow = resShow;
    }

    public WidgetGroupEnum getWidgetGroupEnum() {
        return mWidgetGroupEnum;
    }

    /**
     * This changes the constant itself, so giving it another group moves the entry to a different
     * store page for the rest of the process.
     */
    public void setWidgetGroupEnum(WidgetGroupEnum widgetGroupEnum) {
        this.mWidgetGroupEnum = widgetGroupEnum;
    }

    public int getResWidget() {
        return resWidget;
    }

    public void setResWidget(int resWidget) {
        this.resWidget = resWidget;
    }

    public int getResShow() {
        return resShow;
    }

    public void setResShow(int resShow) {
        this.resShow = resShow;
    }
}
