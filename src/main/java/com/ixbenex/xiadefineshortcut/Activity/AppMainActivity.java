/*
 * Hosts the main screen: a frame layout whose content a bottom navigation bar swaps among three
 * fragments. onCreate binds the views, starts one-time first-launch setup on a background thread,
 * exits in non-debug builds when the signature check fails, then builds the menu and shows the
 * floating button if allowed. onResume checks the stored home-screen widgets against the system
 * each time the activity returns to the front, redrawing the live ones and deleting the rest.
 */
package com.ixbenex.xiadefineshortcut.Activity;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.util.Log;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.ixbenex.xiadefineshortcut.AD.MyApp;
import com.ixbenex.xiadefineshortcut.APPMenu.AppWidgetLib.AppWidgetUtils;
import com.ixbenex.xiadefineshortcut.APPMenu.AppWidgetLib.Enum.WidgetEnum;
import com.ixbenex.xiadefineshortcut.APPMenu.AppWidgetLib.WidgetStoreFragment;
import com.ixbenex.xiadefineshortcut.APPMenu.DesiginWidget.DesignFragment;
import com.ixbenex.xiadefineshortcut.Bean.SQL.MyWidgetBean;
import com.ixbenex.xiadefineshortcut.Bean.SQL.MyWidgetBeanSqlUtil;
import com.ixbenex.xiadefineshortcut.R;
import com.ixbenex.xiadefineshortcut.Util.BackgroundExecutor;
import com.ixbenex.xiadefineshortcut.Util.DataUtil;
import com.ixbenex.xiadefineshortcut.Util.DebugUtli;
import com.ixbenex.xiadefineshortcut.Util.RawUtils;
import com.ixbenex.xiadefineshortcut.wxapi.PaySettingFragment;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.List;

public class AppMainActivity extends BaseActivity {
    private static final String TAG = "AppMainActivity";
    private DesignFragment mDesignFragment;
    private WidgetStoreFragment mWidgetStoreFragment;
    private PaySettingFragment mBaseSettingFragment;

    FrameLayout mIdMainFramelayout;
    BottomNavigationView mNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_main);
        // Must run before setMenu, which dereferences mNavigation found here.
        initView();
        initFirstData();
        // Debug builds skip the signature check entirely.
        if (!DebugUtli.isDebugVersion(MyApp.getContext())) {
            // 正式版需要检查签名
            if (!YYSDK.getInstance().isRightSign(SignEnum.alijia2021)) {
                // 退出软件
                MyApp.getInstance().exit();
            }
        }
        setMenu();
        floatData();
    }

    /**
     * For each widget id saved in the local table, asks AppWidgetManager whether the id is still
     * bound. A live id whose row has a WidgetEnum is redrawn through AppWidgetUtils; an id the
     * system returns no info for is deleted from the table. For example, a widget removed from the
     * home screen yields null info and its row is dropped.
     */
    private void updateWidgetList() {
        List<MyWidgetBean> mMyWidgetBeanList = MyWidgetBeanSqlUtil.getInstance().searchAll();
        // 1.启动遍历数据
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // getSystemService(Class) needs API 23, so on older devices no widget is refreshed or
            // pruned.
            AppWidgetManager mAppWidgetManager = getSystemService(AppWidgetManager.class);
            for (MyWidgetBean mMyWidgetBean : mMyWidgetBeanList) {
                int id = mMyWidgetBean.getWidgetID();
                AppWidgetProviderInfo mAppWidgetProviderInfo = mAppWidgetManager.getAppWidgetInfo(id);
                if (mAppWidgetProviderInfo != null) {
                    Log.i(TAG, "更新WidgetId:成功= " + new Gson().toJson(mMyWidgetBean));
                    WidgetEnum mWidgetEnum = mMyWidgetBean.getMWidgetEnum();
                    // A row without an enum cannot be redrawn, so it is treated like a removed
                    // widget and deleted.
                    if (mWidgetEnum != null) {
                        // 2.更新视图
                        AppWidgetUtils.getInstance().updateByappWidgetId(AppMainActivity.this, mAppWidgetManager,
                                mWidgetEnum.getWidgetGroupEnum(), id);
                    } else {
                        Log.i(TAG, "更新WidgetId:失败，不存在");
                        //从本地数据库删除
                        MyWidgetBeanSqlUtil.getInstance().delByID(id);
                    }
                } else {
                    Log.i(TAG, "更新WidgetId:失败，不存在");
                    //从本地数据库删除
                    MyWidgetBeanSqlUtil.getInstance().delByID(id);
                }
            }
        }
    }

    /**
     * Runs on BackgroundExecutor so first-launch work does not block onCreate. Only when DataUtil
     * reports a first launch does it set the float size to 30, clear the flag and call
     * RawUtils.getAllRawFile.
     */
    private void initFirstData() {
        //第一次启动的配置
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (DataUtil.getFisrtData(AppMainActivity.this)) {
                    //初始大小
                    YYFloatButton.setFloatViewSize(MyApp.getContext(), 30);
                    //第一次安装
                    DataUtil.setFisrtData(AppMainActivity.this, false);
                    initNormalData();
                    DataUtil.setFisrtData(AppMainActivity.this, false);
                    RawUtils.getAllRawFile();
                }
            }
        });
    }

    private void initNormalData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        //更新widget列表数据
        updateWidgetList();
    }

    /**
     * Shows the floating button only when YYPerUtils.hasOp() and the stored user setting both
     * hold, and only if it is not already showing, so repeated calls do not show it twice.
     */
    private void floatData() {
        // 如果授权
        if (YYPerUtils.hasOp() && DataUtil.getShowFloatButton(MyApp.getContext())) {
            // 如果没有显示
            if (!YYFloatButton.isShowing()) {
                YYFloatButton.show(MyApp.getContext());
            }
        }
    }

    private void setMenu() {
        // Each fragment is created once here and reused, so switching tabs keeps the same
        // instances.
        mDesignFragment = new DesignFragment(this);
        mWidgetStoreFragment = new WidgetStoreFragment(this);
        mBaseSettingFragment = new PaySettingFragment(this);
        MainActivityHelper.disableShiftMode(mNavigation);
        mNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.id_menu_lib:
                        // commitAllowingStateLoss lets the swap go through even after the activity
                        // state has been saved, at the risk of the change being lost on restore.
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mWidgetStoreFragment).commitAllowingStateLoss();
                        break;
                    case R.id.id_menu_design:
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mDesignFragment).commitAllowingStateLoss();
                        break;
                    case R.id.id_menu_setting:
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mBaseSettingFragment).commitAllowingStateLoss();
                        break;
                }
                // Returning true marks the tapped item as selected in the bar.
                return true;
            }
        });
        // Selecting an item fires the listener set above, so this shows the design fragment at
        // start; it must come after the listener is set.
        mNavigation.setSelectedItemId(R.id.id_menu_design);

    }

    private void initView() {
        mIdMainFramelayout = findViewById(R.id.id_main_framelayout);
        mNavigation = findViewById(R.id.navigation);
    }

}
