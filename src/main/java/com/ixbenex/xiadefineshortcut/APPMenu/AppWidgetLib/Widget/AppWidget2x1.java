/*
 * Widget provider for the 2x1 size group. Enabling and disabling only write a log line. All
 * drawing work is handed off: onUpdate passes each instance id to the shared AppWidgetUtils
 * singleton together with WidgetGroupEnum.Size2x1.
 */
package com.ixbenex.xiadefineshortcut.APPMenu.AppWidgetLib.Widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.util.Log;

import com.ixbenex.xiadefineshortcut.AD.MyApp;
import com.ixbenex.xiadefineshortcut.APPMenu.AppWidgetLib.AppWidgetUtils;
import com.ixbenex.xiadefineshortcut.APPMenu.AppWidgetLib.Enum.WidgetGroupEnum;
import com.youyi.yyclockviewsdklibrary.LedTextView;

public class AppWidget2x1 extends AppWidgetProvider {
    private static final String TAG = "AppWidget2x1";

    private LedTextView mLedTextView;
    @Override
    public void onEnabled(Context context) {
        Log.d(TAG, "AppWidgetProvider:onEnabled");
    }

    @Override
    public void onDisabled(Context context) {
        Log.d(TAG, "AppWidgetProvider:onDisabled");
    }


    /**
     * 刷新时回调此方法
     * 一个widget的同一种类型的一组实例调用一次
     * @param context
     * @param appWidgetManager
     * @param appWidgetIds 同一种类型创建的实例数组
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // One call carries every instance of this provider, so each id is refreshed on its own,
        // and an empty array refreshes nothing. MyApp.getContext() is used here rather than the
        // context argument.
        for (int appWidgetId : appWidgetIds) {
            //根据id更新widget
            AppWidgetUtils.getInstance().updateByappWidgetId(MyApp.getContext(), appWidgetManager, WidgetGroupEnum.Size2x1, appWidgetId);
        }
    }
}
