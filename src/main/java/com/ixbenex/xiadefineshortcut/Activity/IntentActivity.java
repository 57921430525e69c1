/*
 * Full-screen trampoline activity that runs one action chosen by the "flag" extra. It makes sure
 * MyApp is initialised, then either posts a start or stop DoAutoBean on EventBus, shows or hides
 * the floating button, passes a widget tap to AppWidgetUtils, or launches an outside app by
 * package name or URI. For every non-empty flag, known or not, the activity finishes after the
 * switch. The launcher helpers also call finish themselves. An empty or missing flag leaves the
 * activity open on its layout.
 */
package com.ixbenex.xiadefineshortcut.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.ixbenex.xiadefineshortcut.AD.MyApp;
import com.ixbenex.xiadefineshortcut.APPMenu.AppWidgetLib.AppWidgetUtils;
import com.ixbenex.xiadefineshortcut.AutoUtils.BaseActionData;
import com.ixbenex.xiadefineshortcut.Bean.DoAutoBean;
import com.ixbenex.xiadefineshortcut.Bean.SQL.AutoBean;
import com.ixbenex.xiadefineshortcut.Bean.SQL.AutoBeanSqlUtil;
import com.ixbenex.xiadefineshortcut.Bean.SQL.MyWidgetBean;
import com.ixbenex.xiadefineshortcut.Bean.SQL.MyWidgetBeanSqlUtil;
import com.ixbenex.xiadefineshortcut.R;
import com.ixbenex.xiadefineshortcut.Util.ClickUtils;
import com.ixbenex.xiadefineshortcut.Util.LogUtil;
import com.ixbenex.xiadefineshortcut.Util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class IntentActivity extends BaseActivity {

    private static final String TAG = "IntentActivity00";
    private boolean mFlag = false;

    private String mImgPath;
    private Intent mIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_intent);
        String jumpType = getIntent().getStringExtra("flag");

        /**
         * 确保应用已初始化
         */
        if(!MyApp.getInstance().mHasInit){
            MyApp.getInstance().init();
        }
        // Nothing runs and the activity does not finish when the flag is null or empty.
        if (!TextUtils.isEmpty(jumpType)) {
            /**
             * 不为空
             */
            LogUtil.d(TAG, jumpType);
            switch (jumpType){

                case "executeAuto":
                    /**
                     * 执行自动化
                     */
                    ClickUtils.Click(this);
                    String mID  = getIntent().getStringExtra("autoID");
                    LogUtil.d(TAG, mID);
                    if(!MyApp.getInstance().mHasInit){
                        MyApp.getInstance().init();
                    }
                    // The automation is looked up by the string id from "autoID". Only a found row
                    // is posted with the start type; otherwise the user gets the ff10 warning.
                    AutoBean mAutoBean = AutoBeanSqlUtil.getInstance().searchByID(mID);
                    if(mAutoBean != null){
                        EventBus.getDefault().post(new DoAutoBean(
                                BaseActionData.DOAUTO_TYPE_START,
                                mAutoBean
                        ));
                    }else {
                        ToastUtil.warning(getString(R.string.ff10));
                    }
                    break;
                case "show_floatview":
                    /**
                     * 显示浮窗
                     */
                    YYFloatButton.show(MyApp.getContext());
                    break;
                case "hide_floatview":
                    /**
                     * 移除浮窗
                     */
                    YYFloatButton.hide();
                    break;
                case "auto_stop":
                    /**
                     * 立即结束自动化
                     */
                    EventBus.getDefault().post(new DoAutoBean(BaseActionData.DOAUTO_TYPE_STOP, null));
                    finish();
                    break;
                case "appWidgetId":
                    /**
                     * 桌面小组件入口
                     */
                    int appWidgetId  = getIntent().getIntExtra("appWidgetId",0);
                    // 0 is the default when the extra is absent and is treated as "no widget", so
                    // no lookup or action runs.
                    if(appWidgetId != 0){
                        MyWidgetBean mWidgetBean = MyWidgetBeanSqlUtil.getInstance()
                                .searchByID(appWidgetId);
                        Log.d(TAG, "appWidgetId:" + new Gson().toJson(mWidgetBean));
                        // The whole launch intent is passed along so doAction can read any other
                        // extras the widget put on it.
                        AppWidgetUtils.getInstance().doAction(mWidgetBean,getIntent());
                    }

                    break;
                case "bt01":

                    /**
                     * 微信扫一扫
                     */
                    openWxZxing();
                    break;

                case "bt02":

                    /**
                     * 支付宝扫一扫
                     */
                    openZfbZxing();
                    break;

                case "bt03":

                    /**
                     * 支付宝收款码
                     */
                    openZfbShou();
                    break;

                case "bt04":

                    /**
                     * 支付宝付款码
                     */
                    openZfbCode();
                    break;

            }
            // Also reached for flag values that match no case, so unknown flags just close the
            // activity.
            finish();
        }
    }


    /**
     * 微信扫一扫
     */

    private void openWxZxing() {
        try {
            // getLaunchIntentForPackage returns null when the package is not installed. The next
            // line then throws a NullPointerException, and the catch shows the not_wx warning.
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            // NEW_TASK and CLEAR_TOP open the other app in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            ToastUtil.warning(getString(R.string.not_wx));
            finish();
        }
    }

    /**
     * 支付宝付款码
     */
    private void openZfbCode() {
        try {
            // With no app registered for this URI scheme, startActivity throws
            // ActivityNotFoundException. The catch turns that into the not_zfb warning.
            // openZfbShou and openZfbZxing follow the same pattern and differ only in the URI.
            Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=20000056");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            ToastUtil.warning(getString(R.string.not_zfb));
            finish();
        }
    }

    /**
     * 支付宝收款码
     */
    private void openZfbShou() {
        try {
            Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=20000123");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            ToastUtil.warning(getString(R.string.not_zfb));
            finish();
        }
    }

    /**
     * 支付宝扫一扫
     */
    private void openZfbZxing() {
        try {
            Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=10000007");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            ToastUtil.warning(getString(R.string.not_zfb));
            finish();
        }
    }

}
