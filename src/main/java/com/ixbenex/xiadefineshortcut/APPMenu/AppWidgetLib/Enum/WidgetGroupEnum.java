/*
 * Defines the size groups that split the store's widget entries into pages. Each group carries a
 * display label, a height in dp and the provider class whose ComponentName is passed to the pin
 * request. Four groups use 80 dp, and Size2x2 uses 160, twice as tall. Size5x1 points at
 * AppWidget4x1.class, so pinning a 5x1 entry targets the same provider as a 4x1 one.
 */
package com.ixbenex.xiadefineshortcut.APPMenu.AppWidgetLib.Enum;

import com.ixbenex.xiadefineshortcut.APPMenu.AppWidgetLib.Widget.AppWidget2x1;
import com.ixbenex.xiadefineshortcut.APPMenu.AppWidgetLib.Widget.AppWidget2x2;
import com.ixbenex.xiadefineshortcut.APPMenu.AppWidgetLib.Widget.AppWidget3x1;
import com.ixbenex.xiadefineshortcut.APPMenu.AppWidgetLib.Widget.AppWidget4x1;

public enum WidgetGroupEnum {

    Size2x1("尺寸2x1",80, AppWidget2x1.class),
    Size3x1("尺寸3x1",80, AppWidget3x1.class),
    Size4x1("尺寸4x1",80, AppWidget4x1.class),
    Size5x1("尺寸5x1",80, AppWidget4x1.class),
    Size2x2("尺寸2x2",160, AppWidget2x2.class);


    private String name;
    private int heightDp;
    private Class<?> mCls;

    WidgetGroupEnum(String name, int heightDp, Class<?> cls) {
        this.name = name;
        this.heightDp = heightDp;
        this.mCls = cls;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHeightDp() {
        return heightDp;
    }

    public void setHeightDp(int heightDp) {
        this.heightDp = heightDp;
    }

    public Class<?> getCls() {
        return mCls;
    }

    public void setCls(Class<?> cls) {
        this.mCls = cls;
    }
}
