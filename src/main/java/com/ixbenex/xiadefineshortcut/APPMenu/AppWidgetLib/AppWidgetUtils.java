/*
 * A singleton that renders home-screen widgets from records in MyWidgetBeanSqlUtil and runs the
 * action behind a widget tap. updateByappWidgetId looks up the record for a widget id. A stored
 * record picks its layout from its WidgetEnum and wires click PendingIntents that open
 * IntentActivity with the widget id and an ActionEnum name. doAction takes a record and an intent
 * carrying that name and hands the parsed ActionEnum to BaseDoActionUtils.perform. A widget with
 * no record either adopts the pending choice in DataUtil.mWidgetEnum and DataUtil.mDetailBean, or
 * shows a placeholder that opens ChoseWidgetActivity for the id and size group.
 */
package com.ixbenex.xiadefineshortcut.APPMenu.AppWidgetLib;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import com.ixbenex.xiadefineshortcut.AD.MyApp;
import com.ixbenex.xiadefineshortcut.APPMenu.AppWidgetLib.Enum.WidgetEnum;
import com.ixbenex.xiadefineshortcut.APPMenu.AppWidgetLib.Enum.WidgetGroupEnum;
import com.ixbenex.xiadefineshortcut.APPMenu.DesiginWidget.ActionEnum;
import com.ixbenex.xiadefineshortcut.Activity.ChoseWidgetActivity;
import com.ixbenex.xiadefineshortcut.Activity.IntentActivity;
import com.ixbenex.xiadefineshortcut.AutoUtils.BaseDoActionUtils;
import com.ixbenex.xiadefineshortcut.Bean.SQL.MyWidgetBean;
import com.ixbenex.xiadefineshortcut.Bean.SQL.MyWidgetBeanSqlUtil;
import com.ixbenex.xiadefineshortcut.R;
import com.ixbenex.xiadefineshortcut.Util.DataUtil;
import com.ixbenex.xiadefineshortcut.Util.TimeUtils;
import com.ixbenex.xiadefineshortcut.Util.ToastUtil;

/**
 * Widget核心
 */
public class AppWidgetUtils {
    private static final String TAG = "AppWidgetUtils";
    /**
     * Created eagerly; the instance holds no fields, so all callers share it without carrying any
     * per-widget state.
     */
    private static final AppWidgetUtils ourInstance = new AppWidgetUtils();

    public static AppWidgetUtils getInstance() {
        return ourInstance;
    }

    private AppWidgetUtils() {
    }

    /**
     * Refreshes one widget id. A stored record is rendered with its own layout, and widgetGroupEnum is
     * used only for the placeholder. With no record but a pending choice in DataUtil.mWidgetEnum,
     * the choice is stored and the method runs again. With neither, a "click to bind" placeholder
     * is shown.
     */
    public void updateByappWidgetId(Context context, AppWidgetManager appWidgetManager, WidgetGroupEnum widgetGroupEnum, int appWidgetId) {
        //构建原数据
        MyWidgetBean myWidgetBean = MyWidgetBeanSqlUtil.getInstance().searchByID(appWidgetId);
        //获取原布局
        if (myWidgetBean != null) {
            Log.d(TAG, "不为空" + appWidgetId);
            WidgetEnum widgetEnum = myWidgetBean.getMWidgetEnum();
            // Styles not named in the switch, such as the clocks, get their layout with no click
            // handler attached.
            RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), widgetEnum.getResWidget());
            // The WeChat and Alipay styles open what their labels name; idCodes are 100000 apart, so
            // two widgets share a request code only when their ids differ by a multiple of 100000.
            switch (widgetEnum) {
                case Size31_Wx01:
                case Size31_Wx02:
                case Size41_Wx:
                    // Each request code is the widget id plus a fixed offset; for widget 7,
                    // Size41_Zfb uses 200007, 300007 and 400007. With FLAG_UPDATE_CURRENT, intents
                    // that differ only in extras share one PendingIntent per request code, so the
                    // distinct codes keep each button's actionEnum.
                    mRemoteViews.setOnClickPendingIntent(R.id.id_main_layout, getPent(context, appWidgetId, 100000, ActionEnum.TOOL_WX_SAO));
                    break;
                case Size31_Zfb01:
                    mRemoteViews.setOnClickPendingIntent(R.id.id_main_layout, getPent(context, appWidgetId, 200000, ActionEnum.TOOL_ZFB_SAO));
                    break;
                case Size31_Zfb02:
                    mRemoteViews.setOnClickPendingIntent(R.id.id_main_layout, getPent(context, appWidgetId, 300000, ActionEnum.TOOL_ZFB_FU));
                    break;
                case Size41_Zfb:
                    mRemoteViews.setOnClickPendingIntent(R.id.id_zfb_sao, getPent(context, appWidgetId, 200000, ActionEnum.TOOL_ZFB_SAO));
                    mRemoteViews.setOnClickPendingIntent(R.id.id_zfb_fu, getPent(context, appWidgetId, 300000, ActionEnum.TOOL_ZFB_FU));
                    mRemoteViews.setOnClickPendingIntent(R.id.id_zfb_shou, getPent(context, appWidgetId, 400000, ActionEnum.TOOL_ZFB_SHOU));
                    break;
                default:
                    break;
            }
            // Below Android M a stored widget is neither updated nor checked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // A null info means the host no longer has this id, so the stale record is deleted
                // instead of rendered.
                if (appWidgetManager.getAppWidgetInfo(appWidgetId) != null) {
                    Log.i(TAG, "更新WidgetId，成功= " + appWidgetId);
                    appWidgetManager.updateAppWidget(appWidgetId, mRemoteViews);
                } else {
                    Log.i(TAG, "更新WidgetId: 失败，不存在");
                    MyWidgetBeanSqlUtil.getInstance().delByID(appWidgetId);
                }
            }
        } else {
            Log.d(TAG, "为空null————————" + appWidgetId);
            // A non-null DataUtil.mWidgetEnum is a pending style choice. It is stored for this id
            // together with DataUtil.mDetailBean and the current time.
            if (DataUtil.mWidgetEnum != null) {
                MyWidgetBeanSqlUtil.getInstance().add(new MyWidgetBean(null, appWidgetId, "", DataUtil.mWidgetEnum, DataUtil.mDetailBean, "", TimeUtils.getCurrentTime()));


                MyWidgetBeanSqlUtil.getInstance().add(new MyWidgetBean(null, appWidgetId, "", DataUtil.mWidgetEnum, DataUtil.mDetailBean, "", TimeUtils.getCurrentTime()));


                //重新更新一下
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Runs again expecting the record just added to be found, so the widget is
                    // drawn by the stored-record branch.
                    AppWidgetUtils.getInstance().updateByappWidgetId(MyApp.getContext(), appWidgetManager, DataUtil.mWidgetEnum.getWidgetGroupEnum(), appWidgetId);
                    ToastUtil.success("添加成功,请打开手机桌面查看！");
                } else {
                    // On older versions the record is still saved but nothing is rendered.
                    ToastUtil.err("此手机不支持绑定！");
                }
                // Cleared in both branches, so a pending choice binds to one widget id only.
                DataUtil.mWidgetEnum = null;
            } else {
                // The placeholder uses the widget id itself as request code, so each placeholder
                // keeps its own id and size extras.
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout._appwidget1x1);
                views.setImageViewResource(R.id.id_img, R.drawable.add_detail);
                views.setTextViewText(R.id.id_name, "点击绑定");
                Intent mIntent = new Intent(context, ChoseWidgetActivity.class);
                mIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                // The group travels as its enum name string.
                mIntent.putExtra("size", widgetGroupEnum.toString());
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, mIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                views.setOnClickPendingIntent(R.id.id_main_layout, pendingIntent);
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }
        }
    }

    /**
     * Builds the tap intent that IntentActivity receives: the "flag" value "appWidgetId", the
     * widget id, and the ActionEnum name.
     */
    private PendingIntent getPent(Context context, int appWidgetId, int idCode, ActionEnum actionEnum) {
        Intent mIntent = new Intent(context, IntentActivity.class);
        mIntent.putExtra("flag", "appWidgetId");
        mIntent.putExtra("appWidgetId", appWidgetId);
        mIntent.putExtra("actionEnum", actionEnum.toString());
        // FLAG_MUTABLE is combined with FLAG_UPDATE_CURRENT so the intent can be rebuilt with new
        // extras under the same request code.
        return PendingIntent.getActivity(context, appWidgetId + idCode, mIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }


    /**
     * A null record or enum does nothing, and the clock styles have no tap action.
     */
    public void doAction(MyWidgetBean myWidgetBean, Intent intent) {
        if (myWidgetBean != null) {
            WidgetEnum widgetEnum = myWidgetBean.getMWidgetEnum();
            if (widgetEnum != null) {
                switch (widgetEnum) {
                    case Size22_Clock01:
                        break;
                    case Size22_Clock02:
                        break;
                    case Size22_Clock03:
                        break;
                    case Size22_Clock04:
                        break;
                    case Size22_Clock05:
                        break;
                    case Size31_Wx01:
                    case Size31_Wx02:
                    case Size31_Zfb01:
                    case Size31_Zfb02:
                    case Size41_Wx:
                    case Size41_Zfb:
                        // The tapped button runs as a step of its kind: IntentActivity's bt01..bt04.
                        try {
                            // valueOf throws on a null extra or an unknown name; both are caught
                            // and only logged.
                            BaseDoActionUtils.perform(null, ActionEnum.valueOf(intent.getStringExtra("actionEnum")), null);
                        } catch (Exception e) {
                            Log.d(TAG, "doAction: " + e);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }


}
