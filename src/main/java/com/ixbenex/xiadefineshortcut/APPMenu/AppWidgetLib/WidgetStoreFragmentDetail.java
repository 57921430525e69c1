/*
 * Shows one size group's widgets as a grid and drives the flow that puts a chosen widget on the
 * home screen. onCreateView resolves the context and the group, onResume rebuilds the grid, and
 * each cell's button must pass a membership gate before sendd picks a path by phone maker. One
 * path records the choice in DataUtil's static fields and shows manual steps. The other asks for
 * confirmation, then addWidget records the same fields and asks AppWidgetManager to pin the
 * group's provider, with a broadcast as the callback. Those static fields outlive this fragment
 * and hold the most recent selection.
 */
package com.ixbenex.xiadefineshortcut.APPMenu.AppWidgetLib;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ixbenex.xiadefineshortcut.AD.ADSDK;
import com.ixbenex.xiadefineshortcut.AD.MyApp;
import com.ixbenex.xiadefineshortcut.APPMenu.AppWidgetLib.Enum.WidgetEnum;
import com.ixbenex.xiadefineshortcut.APPMenu.AppWidgetLib.Enum.WidgetGroupEnum;
import com.ixbenex.xiadefineshortcut.APPMenu.DesiginWidget.DetailBean;
import com.ixbenex.xiadefineshortcut.R;
import com.ixbenex.xiadefineshortcut.Util.DataUtil;
import com.ixbenex.xiadefineshortcut.Util.LayoutDialogUtil;
import com.ixbenex.xiadefineshortcut.Util.ToastUtil;
import com.ixbenex.xiadefineshortcut.wxapi.YYPaySDK;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionNormalSDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;

import java.util.ArrayList;
import java.util.List;

public class WidgetStoreFragmentDetail extends Fragment {

    private static final String TAG = "WidgetStoreFragmentDeta";

    /**
     * Assigned in onCreateView; showGridview relies on that having run, which its getView() null
     * check ensures.
     */
    GridView mIdGirdview;

    private Activity mActivity;

    /**
     * Set by the two-argument constructor, or filled from the attached activity in onCreateView;
     * it inflates the cells and hosts every dialog.
     */
    private Context myContext;

    /**
     * Used as the fallback when neither the constructor nor the arguments supply a group.
     */
    private WidgetGroupEnum mWidgetGroupEnum = WidgetGroupEnum.Size2x1;

    /**
     * Android re-creates fragments through this constructor, so the group and the context must
     * then be restored from the arguments and onAttach.
     */
    public WidgetStoreFragmentDetail() {}

    /**
     * The group is also put into arguments. A fragment rebuilt through the no-arg constructor
     * reads it back and takes the attached activity as its context.
     */
    public WidgetStoreFragmentDetail(Context context,WidgetGroupEnum widgetGroupEnum) {
        this.myContext = context;
        this.mWidgetGroupEnum = widgetGroupEnum;
        Bundle args = new Bundle();
        args.putSerializable("group", widgetGroupEnum);
        setArguments(args);
    }

    private Handler mHandler = new Handler();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so that onCreateView can use the activity as the context when the fragment was
        // rebuilt without one.
        this.mActivity = activity;
    }

    public Activity getMyActivity(){
        return this.mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_widget_store_detail, null);
        // This runs after onAttach, so the activity is already available here.
        if (myContext == null) {
            myContext = getMyActivity();
        }
        // The arguments take precedence over the field. If the bundle lacks the group key, the
        // group becomes null and the grid stays empty, because no entry's group equals null.
        if (getArguments() != null) {
            mWidgetGroupEnum = (WidgetGroupEnum) getArguments().getSerializable("group");
        }

        mIdGirdview = view.findViewById(R.id.id_girdview);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding the grid on every resume keeps it in step with the current group without
        // tracking changes.
        showGridview();
    }

    private void showGridview(){
        // Returns without filling when the fragment is hidden or has no view. The next onResume
        // tries again.
        if (isHidden() || getView() == null) return;
        // This keeps declaration order; for Size3x1 it gives four cells: Wx01, Wx02, Zfb01 and
        // Zfb02.
        List<WidgetEnum> widgetList = new ArrayList<>();
        for (WidgetEnum widgetEnum : WidgetEnum.values()) {
            if (widgetEnum.getWidgetGroupEnum().equals(mWidgetGroupEnum)) {
                widgetList.add(widgetEnum);
            }
        }
        mIdGirdview.setAdapter(new WidgetAdapter(widgetList));
    }

    /**
     * Clicks are handled on each cell's button rather than through the GridView item listener, so
     * items and item ids play no part in the click path.
     */
    private class WidgetAdapter extends BaseAdapter{

        private List<WidgetEnum> mList;
        public WidgetAdapter(List<WidgetEnum> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final WidgetEnum mWidgetEnum = mList.get(position);
            // convertView is ignored, so each call inflates a fresh preview from getResShow().
            View view = View.inflate(myContext, mWidgetEnum.getResShow(), null);
            // Every resShow layout needs a bt_shortcut TextView, or the listener call below
            // throws.
            TextView btShortcut = view.findViewById(R.id.bt_shortcut);

            btShortcut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ADSDK flag or VIP status lets the user through at once. Otherwise, an
                    // install age from getInstallMin above 60 shows the VIP prompt and stops,
                    // while 60 or less still sends the widget: 30 proceeds and 61 is blocked.
                    if (ADSDK.mIsGDT || YYPaySDK.getVip(MyApp.getContext())) {
                        sendd(mWidgetEnum);
                    } else {
                        if (ADSDK.getInstance().getInstallMin(MyApp.getContext())>60 && !YYPaySDK.getVip(MyApp.getContext())) {
                            YYPaySDK.checkVIP(myContext,"您好，请开通会员后再继续使用哦！");
                            return;
                        }
                        sendd(mWidgetEnum);
                    }
                }
            });

            return view;
        }
    }

    private void sendd(WidgetEnum mWidgetEnum) {
            // For the one maker string checked here, no pin request is made: the choice is stored
            // with a null detail bean and the user gets manual steps. A true dialog result shows a
            // reminder toast, and false opens the app's own settings page.
            if (YYPerUtils.getPhoneCompany().equals("vivo")) {
                DataUtil.mDetailBean = null;
                DataUtil.mWidgetEnum = mWidgetEnum;
                String tips = "1.打开应用管理>>\n" +
                        "2.找到权限管理>>\n" +
                        "3.打开权限：允许桌面快捷方式>>\n" +
                        "4.返回在手机桌面>>\n" +
                        "5.在空白地方长按一下>>\n" +
                        "6.点击添加小组件按钮>>\n" +
                        "7.找到自定义小组件进行添加即可。\n";
                LayoutDialogUtil.showSureDialog(myContext,true,"添加小组件步骤",tips, true, false, "前往开启", "我已开启",
                        new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean result) {
                                if (result){
                                    ToastUtil.warning("请前往桌面进行添加！");
                                } else {
                                    ActionNormalSDK.getInstance().gotoSelfSetting(MyApp.getContext());
                                }
                            }
                        });
            } else {
                // Every other maker goes through the confirmation dialog and then the pin request.
                confirmAddWidget(mWidgetEnum);
            }
    }

    /**
     * A true result pins the widget with no detail bean. False sends the user to the app's
     * settings, and nothing is pinned until they come back and choose again.
     */
    private void confirmAddWidget(final WidgetEnum widgetEnum){
        String tips = "发送到桌面需开启相应权限：\n\n" +
                "1.打开应用管理>>\n" +
                "2.找到权限管理>>\n" +
                "3.允许桌面快捷方式。\n";
        LayoutDialogUtil.showSureDialog(myContext,true,"温馨提示",tips, true, false, "前往开启","我已开启",
                new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean result) {
                        if (result){
                            addWidget(null, widgetEnum);
                        } else {
                            ActionNormalSDK.getInstance().gotoSelfSetting(MyApp.getContext());
                        }
                    }
                });
    }

    private void addWidget(DetailBean detailBean,WidgetEnum widgetEnum) {
        // Both fields are written before the version check, so the selection is recorded even when
        // no pin request follows.
        DataUtil.mDetailBean = detailBean;
        DataUtil.mWidgetEnum = widgetEnum;
        // 判断当前手机系统是否为8.0及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // This is reached only on API 26 and above; on older versions the method ends with no
            // request and no message.
            AppWidgetManager mAppWidgetManager = myContext.getSystemService(AppWidgetManager.class);
            // The provider comes from the entry's group, so Size4x1 and Size5x1 entries both
            // target AppWidget4x1.
            ComponentName myProvider = new ComponentName(myContext, widgetEnum.getWidgetGroupEnum().getCls());
        /*
        判断是否支持将小部件固定在我们的桌面上
        这个Api的特点：可以设置安装小部件时的回调函数，也就是下面的PendingIntent
        这个Api的触发条件：只有应用在前台时，此Api才会生效
         */
            if (mAppWidgetManager.isRequestPinAppWidgetSupported()) {

            /*
            小部件添加成功后，系统会发送下面PendingIntent所对应的"successCallback"广播
            */
                Intent intent = new Intent("successCallback");
                // Restricting the broadcast to this package means only this app's receivers get
                // it.
                intent.setPackage(myContext.getPackageName());
                intent.putExtra("flag", "executeAuto");
                // Request code 0 with FLAG_UPDATE_CURRENT means repeated requests share one
                // PendingIntent whose extras are refreshed. FLAG_MUTABLE lets the system add the
                // new widget id to the intent when it fires.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(myContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                // This call only hands the request to the system; the user still has to accept the
                // placement.
                mAppWidgetManager.requestPinAppWidget(myProvider, null, pendingIntent);

                // The success toast appears right away, before the user confirms placement, and is
                // skipped for one maker string.
                if (!YYPerUtils.getPhoneCompany().equals("huawei"))
                 ToastUtil.success("添加成功,请打开手机桌面查看！");

            }
        }
    }

    /**
     * Opens the system app-details page for packageName; NEW_TASK lets a non-activity context
     * start it. From API 9, the standard settings action with a package URI is used; at API 8 or
     * lower, an older explicit settings component takes the package as an extra. Any exception,
     * such as no matching activity, is printed and swallowed.
     */
    public void gotoSettingByPackName(Context context, String packageName) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", packageName, null));
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", packageName);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
