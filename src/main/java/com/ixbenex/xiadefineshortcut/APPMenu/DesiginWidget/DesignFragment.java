/*
 * Lists the saved AutoBean records in a ListView and drives what can be done with each one.
 * showListView reloads every record from AutoBeanSqlUtil into mAutoBeanList and gives the list a
 * new MyAdapter, which reads rows from that same list by position. The copy and delete actions
 * write to the database and then call showListView again. A row can start its record by posting a
 * DoAutoBean on EventBus, open the add/edit screen through BaseAutoUtils, or create a home-screen
 * shortcut, and tapping the row opens a five-item bottom menu. The title bar exports all records
 * as one JSON file and shares it, while EventBus registration lasts from onCreateView to
 * onDestroyView so that ChangeAutoBean events refresh the list while it is visible.
 */
package com.ixbenex.xiadefineshortcut.APPMenu.DesiginWidget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixbenex.xiadefineshortcut.AD.ADSDK;
import com.ixbenex.xiadefineshortcut.AD.MyApp;
import com.ixbenex.xiadefineshortcut.AutoUtils.BaseActionData;
import com.ixbenex.xiadefineshortcut.AutoUtils.BaseAutoUtils;
import com.ixbenex.xiadefineshortcut.Bean.ChangeAutoBean;
import com.ixbenex.xiadefineshortcut.Bean.DoAutoBean;
import com.ixbenex.xiadefineshortcut.Bean.SQL.ActionBean;
import com.ixbenex.xiadefineshortcut.Bean.SQL.AutoBean;
import com.ixbenex.xiadefineshortcut.Bean.SQL.AutoBeanSqlUtil;
import com.ixbenex.xiadefineshortcut.R;
import com.ixbenex.xiadefineshortcut.Util.FileUtils;
import com.ixbenex.xiadefineshortcut.Util.ImgUtil;
import com.ixbenex.xiadefineshortcut.Util.LayoutDialogUtil;
import com.ixbenex.xiadefineshortcut.Util.RandomUtil;
import com.ixbenex.xiadefineshortcut.Util.ShortCutUtils;
import com.ixbenex.xiadefineshortcut.Util.TimeUtils;
import com.ixbenex.xiadefineshortcut.Util.ToastUtil;
import com.ixbenex.xiadefineshortcut.wxapi.PhoneUtil;
import com.ixbenex.xiadefineshortcut.wxapi.YYPaySDK;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionNormalSDK;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener only for the add button wired in onCreateView.
 */
public class DesignFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "DesignFragment";
    TitleBarView mIdTitleBar;
    private Activity mActivity;
    private MyAdapter mMyAdapter;
    private Context mContext;
    /**
     * Rows that MyAdapter reads by position; showListView replaces this list and installs a new
     * adapter in the same step.
     */
    private List<AutoBean> mAutoBeanList;
    LinearLayout mIdEmpty;
    TextView mIdAdd;
    private ListView mIdListview;
    private Intent mIntent;
    private Set<String> mChoseSet;
    private String mSearchName;

    /**
     * The framework uses this no-argument constructor when it recreates the fragment; mContext
     * then comes from the attached activity in onCreateView.
     */
    public DesignFragment() {
    }

    public DesignFragment(Context context) {
        mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_design_widget, null);
        // mContext is null when the no-argument constructor was used, and the attached activity
        // then serves as the context for dialogs, the adapter and startActivity.
        if (mContext == null) {
            mContext = getMyActivity();
        }
        mIdTitleBar = inflate.findViewById(R.id.id_title_bar);
        mIdAdd = inflate.findViewById(R.id.id_add);
        mIdEmpty = inflate.findViewById(R.id.id_empty);
        mIdListview = inflate.findViewById(R.id.id_listview);
        mIdAdd.setOnClickListener(this);
        // onCreateView runs again each time the tab comes back; onDestroyView unregisters, and
        // registering twice with EventBus throws, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The title bar's menu button exports every record, and its back button is reused to open
        // the add screen.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onMenuClick(View view) {
                zipFileData();
            }

            @Override
            public void onBackClick(View view) {
                addMethod();
            }
        });


        return inflate;
    }

    /**
     * Writes every record as one Gson JSON array of AutoBean to a new file in the app's private
     * files directory, then shares it. The timestamp in the name gives each export its own file.
     * An IOException while creating the file ends in a failure toast, and nothing is shared.
     */
    private void zipFileData() {
        try {
            File sdfile = MyApp.getContext().getFilesDir();
            if (!sdfile.exists()) {
                sdfile.mkdirs();
            }
            final File destFile = new File(sdfile, "自定义小组件备份文件" + TimeUtils.getCurrentTime()+ ".tsm");
            // A new timestamped name does not exist yet, so the parent directory is made and an
            // empty file is created before FileUtils writes into it.
            if (!destFile.exists()) {
                //创建文件夹
                final File file = new File(destFile.getParent());
                file.mkdirs();
                //创建文件
                destFile.createNewFile();
            }
            List<AutoBean> all = AutoBeanSqlUtil.getInstance().searchAll();
            String json = new Gson().toJson(all);
            FileUtils.saveStringToFile(json, destFile);
            shareFile(mContext, destFile.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.err("备份失败！");
        }
    }

    /**
     * 打开分享文件的对话框
     */
    private void shareFile(Context context, String path) {
        // An empty path ends with an error toast instead of a share sheet.
        if (TextUtils.isEmpty(path)) {
            com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil.err("分享失败！");
            return;
        }
        Uri fileUri = Uri.fromFile(new File(path));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        shareIntent.setType("*/*");//此处可发送多种文件
        // Starting an activity from the Application context rather than from an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (context instanceof MyApp) {
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the database on every resume, so changes made on the add/edit screen show
        // up on return.
        showListView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the guarded register in onCreateView, so the next onCreateView can register
        // again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so it can touch the views; while the fragment is not visible
     * the event is ignored and the list waits for the next onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeAutoBean event) {
        if (isVisible()) {
            //更新界面
            showListView();
        }
    }

    /**
     * Re-queries all records on each call and builds a new adapter instead of notifying the old
     * one. Any exception, such as one from the query, is printed and leaves the views as they
     * were.
     */
    private void showListView() {
        //显示界面
        try {
            mAutoBeanList = AutoBeanSqlUtil.getInstance().searchAll();
            // With zero records, the empty layout is shown in place of the list.
            if (mAutoBeanList.size() == 0) {
                if (mIdEmpty != null)
                    mIdEmpty.setVisibility(View.VISIBLE);
                mIdListview.setVisibility(View.GONE);
            } else {
                mIdEmpty.setVisibility(View.GONE);
                mIdListview.setVisibility(View.VISIBLE);

                mMyAdapter = new MyAdapter();
                mIdListview.setAdapter(mMyAdapter);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_add: {
                addMethod();
                break;
            }
        }
    }

    /**
     * Opens the add screen with null ID and name. Without a network connection, only a warning
     * toast is shown.
     */
    private void addMethod() {
        //先检测网络
        if (!ADSDK.getInstance().isNetworkConnected(MyApp.getContext())) {
            com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil.warning("请先打开网络");
        } else {
            // When ADSDK.mIsGDT is set, no ad is ever shown on this path.
            if (ADSDK.mIsGDT) {
                BaseAutoUtils.gotAddActionActivity(mContext, null, null);
            } else {
                // When the random draw between 1 and 6 comes out as 3, an ad plays first and the
                // add screen opens in its callback whatever the ad's result; any other draw opens
                // the screen at once.
                if (RandomUtil.getRandomNum(1, 6) == 3) {
                    ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                        @Override
                        public void result(boolean isSuccess) {
                            BaseAutoUtils.gotAddActionActivity(mContext, null, null);
                        }
                    });
                } else {
                    BaseAutoUtils.gotAddActionActivity(mContext, null, null);
                }
            }
        }
    }

    /**
     * Asks for confirmation before creating a home-screen shortcut whose target is the record's
     * autoID.
     */
    private void send(AutoBean autoBean) {
        LayoutDialogUtil.showSureDialog(mContext, true, "温馨提示", "发送到桌面需开启相应权限：\n\n1.打开应用管理>>\n2.找到权限管理>>\n3.允许桌面快捷方式。\n", true, false, "前往开启", "我已开启", new LayoutDialogUtil.OnResultClickListener() {
            @Override
            public void result(boolean yes) {
                // Only the yes result leads to a shortcut; any other result opens the app's own
                // settings page through ActionNormalSDK.
                if (yes) {
                    // When the company string is exactly "vivo", no shortcut is made; a dialog
                    // explains the widget route instead, and its buttons do nothing further.
                    if (PhoneUtil.getPhoneCompany().equals("vivo")) {
                        LayoutDialogUtil.showSureDialog(mContext, true, "温馨提示", "ViVo手机不支持直接发送到桌面，请长按桌面空白地方——添加组件——原子组件——选择【桌面待办事项】即可", true, true, "取消", "我已了解", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean yes) {

                            }
                        });
                    } else {
                        String autoIcon = autoBean.getAutoIcon();
                        // The stored icon string is decoded with ImgUtil.stringToBitMap; a missing
                        // icon, or one that fails to decode, falls back to the overload without a
                        // bitmap.
                        if (!TextUtils.isEmpty(autoIcon)) {
                            Bitmap bitmap = ImgUtil.stringToBitMap(autoIcon);
                            if (bitmap != null) {
                                // The cast needs mContext to be an Activity: the one-argument
                                // constructor's, or else the attached one.
                                ShortCutUtils.addShortcut((Activity) mContext, autoBean.getAutoName(), autoBean.getAutoID(), bitmap);
                            } else {
                                ShortCutUtils.addShortcut((Activity) mContext, autoBean.getAutoName(), autoBean.getAutoID());
                            }
                        } else {
                            ShortCutUtils.addShortcut((Activity) mContext, autoBean.getAutoName(), autoBean.getAutoID());
                        }
                        // The success toast is posted 500 ms after the shortcut request and is
                        // shown unconditionally.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.success("已发送到桌面，如未显示，请检查桌面快捷方式权限是否正常开启！");
                            }
                        }, 500);
                    }
                } else {
                    ActionNormalSDK.getInstance().gotoSelfSetting(MyApp.getContext());
                }
            }
        });
    }

    /**
     * Menu indices follow the order in which items are added: 0 edit, 1 copy, 2 share, 3 shortcut,
     * 4 delete; reordering these adds means changing the switch cases too.
     */
    private void showMoreDialog(AutoBean autoBean) {
        List<LayoutDialogUtil.MenuBean> menuBeanList = new ArrayList<>();
        menuBeanList.add(new LayoutDialogUtil.MenuBean(R.drawable.mm_edit, "编辑", null));
        menuBeanList.add(new LayoutDialogUtil.MenuBean(R.drawable.copy, "复制", null));
        menuBeanList.add(new LayoutDialogUtil.MenuBean(R.drawable.share_file, "分享文件", null));
        menuBeanList.add(new LayoutDialogUtil.MenuBean(R.drawable.mm_shortcut, "发送到桌面", null));
        menuBeanList.add(new LayoutDialogUtil.MenuBean(R.drawable.mm_del, "删除组件", null));
        LayoutDialogUtil.getInstance().buttomMenuDialog(mContext, menuBeanList, new LayoutDialogUtil.OnMenuClickListener() {
            @Override
            public void click(int which) {
                switch (which) {
                    case 0: {
                        // Records that BaseAutoUtils.canEdit rejects cannot be edited, copied or
                        // shared; each of those cases returns with a warning before doing
                        // anything.
                        if (!BaseAutoUtils.canEdit(autoBean)) {
                            ToastUtil.warning("加密脚本不能被编辑哦！");
                            return;
                        }
                        BaseAutoUtils.gotAddActionActivity(mContext, autoBean.getAutoID(), autoBean.getAutoName());
                        break;
                    }
                    case 1: {
                        if (!BaseAutoUtils.canEdit(autoBean)) {
                            ToastUtil.warning("加密脚本不能被复制哦！");
                            return;
                        }
                        copyAuto(autoBean);
                        break;
                    }
                    case 2: {
                        if (!BaseAutoUtils.canEdit(autoBean)) {
                            ToastUtil.warning("加密脚本不能被分享哦！");
                            return;
                        }
                        // The record is wrapped in a one-element list so the shared file has the
                        // same JSON array shape as the full export in zipFileData.
                        List<AutoBean> list = new ArrayList<>();
                        list.add(autoBean);
                        String filePath = FileUtils.saveAPPFile(autoBean.getAutoName() + ".tsm", new Gson().toJson(list));
                        Uri fileUri = Uri.fromFile(new File(filePath));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            fileUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(filePath));
                        }
                        //调用系统的分享Api
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        shareIntent.setType("*/*");//此处可发送多种文件
                        if (mContext instanceof MyApp) {
                            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        mContext.startActivity(Intent.createChooser(shareIntent, "分享组件文件"));
                        break;
                    }
                    case 3: {
                        // Same confirm-then-add flow as send, but without the vivo check and
                        // without the membership gate that the row's shortcut button applies.
                        LayoutDialogUtil.showSureDialog(mContext, true, "温馨提示", "发送到桌面需开启相应权限：\n\n1.打开应用管理>>\n2.找到权限管理>>\n3.允许桌面快捷方式。\n", true, false, "前往开启", "我已开启", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean yes) {
                                if (yes) {
                                    String autoIcon = autoBean.getAutoIcon();
                                    if (!TextUtils.isEmpty(autoIcon)) {
                                        Bitmap bitmap = ImgUtil.stringToBitMap(autoIcon);
                                        if (bitmap != null) {
                                            ShortCutUtils.addShortcut((Activity) mContext, autoBean.getAutoName(), autoBean.getAutoID(), bitmap);
                                        } else {
                                            ShortCutUtils.addShortcut((Activity) mContext, autoBean.getAutoName(), autoBean.getAutoID());
                                        }
                                    } else {
                                        ShortCutUtils.addShortcut((Activity) mContext, autoBean.getAutoName(), autoBean.getAutoID());
                                    }
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.success("已发送到桌面，如未显示，请检查桌面快捷方式权限是否正常开启！");
                                        }
                                    }, 500);
                                } else {
                                    ActionNormalSDK.getInstance().gotoSelfSetting(MyApp.getContext());
                                }
                            }
                        });
                        break;
                    }
                    case 4: {
                        LayoutDialogUtil.showSureDialog(mContext, true, "温馨提示", "删除后不可恢复，您确定要删除:\n" + autoBean.getAutoName() + "吗？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean yes) {
                                if (yes) {
                                    // Deletes by autoID, then rebuilds the list so the removed row
                                    // disappears.
                                    AutoBeanSqlUtil.getInstance().delByID(autoBean.getAutoID());
                                    ToastUtil.success("删除成功！");
                                    mAutoBeanList = AutoBeanSqlUtil.getInstance().searchAll();
                                    showListView();
                                }
                            }
                        });
                        break;
                    }
                }
            }
        }, false);
    }

    /**
     * Returns true as soon as one action's type maps to an ActionEnum whose isAs is true; an empty
     * action list gives false.
     */
    private boolean checkAsAction(AutoBean autoBean) {
        try {
            List<ActionBean> actionList = autoBean.getActionList();
            for (ActionBean actionBean : actionList) {
                // Enum.valueOf throws for a type name not in ActionEnum; that, or a null action
                // list, lands in the catch, and the method then returns false.
                ActionEnum actionEnum = ActionEnum.valueOf(actionBean.getActionType());
                if (actionEnum != null) {
                    if (actionEnum.isAs()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * getView reaches rows by position in mAutoBeanList; it does not use getItem or getItemId,
     * which return fixed values.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mAutoBeanList.size();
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
            // A new row view is inflated on every call; convertView is not reused.
            View view = View.inflate(mContext, R.layout.item_auto_gridview, null);
            RoundedImageView autoIcon = view.findViewById(R.id.auto_icon);
            TextView idName = view.findViewById(R.id.id_name);
            TextView idActionNum = view.findViewById(R.id.id_action_num);
            TextView idTime = view.findViewById(R.id.id_time);
            ImageView idEdit = view.findViewById(R.id.id_edit);
            ImageView idDel = view.findViewById(R.id.id_del);
            ImageView idAs = view.findViewById(R.id.id_as);
            TextView btShortcut = view.findViewById(R.id.bt_shortcut);
            TextView btPlay = view.findViewById(R.id.bt_play);

            AutoBean autoBean = mAutoBeanList.get(position);

            ImgUtil.setAutoIcon(autoIcon, autoBean.getAutoIcon());

            // The accessibility badge is shown when checkAsAction finds an action that needs it,
            // and tapping the badge only shows a toast.
            if (checkAsAction(autoBean)) {
                idAs.setVisibility(View.VISIBLE);
            } else {
                idAs.setVisibility(View.GONE);
            }

            idAs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.warning("出现该图标，说明此动作需要开启无障碍！");
                }
            });
            String autoName = autoBean.getAutoName();
            // With a search name set, every occurrence of it in the name is wrapped in a red font
            // tag and rendered through Html.fromHtml; for example, "Wifi on" searched with "Wifi"
            // becomes "<font color='#FF0000'>Wifi</font> on".
            if (TextUtils.isEmpty(mSearchName)) {
                idName.setText(autoName);
            } else {
                String replace = autoName.replace(mSearchName, "<font color='#FF0000'>" + mSearchName + "</font>");
                idName.setText(Html.fromHtml(replace));
            }


            btPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides MyApp's menu dialog first, then posts a DOAUTO_TYPE_START request
                    // carrying this record for whichever subscriber handles DoAutoBean.
                    MyApp.getInstance().hideMenuDialog();
                    EventBus.getDefault().post(new DoAutoBean(BaseActionData.DOAUTO_TYPE_START, autoBean));
                }
            });
            idEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseAutoUtils.gotAddActionActivity(mContext, autoBean.getAutoID(), autoBean.getAutoName());
                }
            });
            btShortcut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //会员检测
                    if (ADSDK.mIsGDT || YYPaySDK.getVip(MyApp.getContext())) {
                        send(autoBean);
                    } else {
                        //安装超过一小时后需开通会员
                        int installMin = ADSDK.getInstance().getInstallMin(MyApp.getContext());
                        if (installMin > 60 && !YYPaySDK.getVip(MyApp.getContext())) {
                            YYPaySDK.checkVIP(mContext, "您好，请开通会员后再继续使用哦！");
                        } else {
                            send(autoBean);
                        }
                    }
                }
            });
            // Shows the action count; for example, a record with 3 actions reads 包含：3个动作.
            idActionNum.setText("包含：" + autoBean.getActionList().size() + "个动作");
            idTime.setText(autoBean.getCreateTime());
            // Tapping anywhere else on the row opens the five-item menu from showMoreDialog.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreDialog(autoBean);
                }
            });
            return view;
        }
    }

    /**
     * Clones a record by round-tripping it through Gson JSON, gives it a new ID from
     * TimeUtils.createAutoID, stores it and refreshes the list.
     */
    private void copyAuto(AutoBean bean) {
        String autoString = new Gson().toJson(bean);
        String newAutoId = TimeUtils.createAutoID();
        // String.replaceAll matches the old ID as a regular expression and swaps every occurrence
        // in the JSON text, so any field holding that ID, not only autoID, carries the new one.
        String replace = autoString.replaceAll(bean.getAutoID(), newAutoId);
        AutoBean copyAuto = new Gson().fromJson(replace, AutoBean.class);
        // The database id copied from the source is cleared before the copy is added.
        copyAuto.setId(null);
        // For example, "Wifi on" becomes "Wifi on_副本".
        copyAuto.setAutoName(bean.getAutoName() + "_副本");
        AutoBeanSqlUtil.getInstance().add(copyAuto);
        ToastUtil.success("复制成功！");
        mAutoBeanList = AutoBeanSqlUtil.getInstance().searchAll();
        showListView();
    }
}
