/*
 * Lets the user build or edit a named group of actions with an icon, then stores it as an AutoBean
 * and returns to the main screen. init reads the "autoID" extra: with none, it starts a new group
 * with a fresh ID and an empty list; otherwise it loads the stored group and shows its name, icon
 * and actions. Actions reach the list two ways: ActionBean objects posted on EventBus go straight
 * into the adapter, and the add button opens ChoseActionActivity through a callback stored in
 * DataUtil. The icon lives only as the encoded string in mAutoIconString until saveData writes it
 * out with the adapter's current data.
 */
package com.ixbenex.xiadefineshortcut.APPMenu.DesiginWidget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixbenex.xiadefineshortcut.AD.ADSDK;
import com.ixbenex.xiadefineshortcut.AD.MyApp;
import com.ixbenex.xiadefineshortcut.Activity.AppMainActivity;
import com.ixbenex.xiadefineshortcut.Activity.BaseActivity;
import com.ixbenex.xiadefineshortcut.Adapter.BaseActionAdapter;
import com.ixbenex.xiadefineshortcut.Bean.SQL.ActionBean;
import com.ixbenex.xiadefineshortcut.Bean.SQL.AutoBean;
import com.ixbenex.xiadefineshortcut.Bean.SQL.AutoBeanSqlUtil;
import com.ixbenex.xiadefineshortcut.R;
import com.ixbenex.xiadefineshortcut.Util.ActivityUtil;
import com.ixbenex.xiadefineshortcut.Util.DataUtil;
import com.ixbenex.xiadefineshortcut.Util.ImgUtil;
import com.ixbenex.xiadefineshortcut.Util.LayoutDialogUtil;
import com.ixbenex.xiadefineshortcut.Util.RandomUtil;
import com.ixbenex.xiadefineshortcut.Util.StateBarUtil;
import com.ixbenex.xiadefineshortcut.Util.TimeUtils;
import com.ixbenex.xiadefineshortcut.Util.ToastUtil;
import com.ixbenex.xiadefineshortcut.wxapi.PhoneUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yycutsdklibrary.SDK.YYCutSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Bean.AppBean;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自定义动作组
 */
public class DesignMyWidgetActivity extends BaseActivity implements View.OnClickListener {

    ImageView mIdBack;
    ImageView mIdDone;
    LinearLayout mIdRemain;

    RoundedImageView mAutoIcon;
    EditText mIdEditName;

    //动作列表
    private List<ActionBean> mActionList;
    /**
     * Replaced by a new instance on every showListView call; saveData reads the actions to store
     * from this adapter, not from mActionList.
     */
    private BaseActionAdapter mBaseActionAdapter;
    /**
     * Key under which the group is stored; it comes from the intent when editing an existing
     * group, or from TimeUtils.createAutoID for a new one.
     */
    private String mAutoID;
    /**
     * Icon encoded by ImgUtil.bitmapToString; an empty string means no custom icon, and it also
     * decides whether the icon menu offers the edit entry.
     */
    private String mAutoIconString;
    SwipeMenuRecyclerView mIdActionListview;
    TextView mIdAddAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before init, because init writes the name and icon into the views it
        // looks up and builds the adapter on the list view.
        setContentView(R.layout.activity_design_widget);
        initView();
        init();
        // Registered after init, so the adapter already exists when the first posted ActionBean is
        // delivered.
        EventBus.getDefault().register(this);

        StateBarUtil.immersive(this);
        // Pads the top container so content is not drawn under the status bar that the following
        // flags make translucent with dark icons.
        StateBarUtil.setPadding(this, mIdRemain);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so events are no longer delivered to this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        mAutoID = getIntent().getStringExtra("autoID");
        // No ID means a new group: a name passed as "autoName" is used as the initial text, and
        // the icon starts empty, which ImgUtil.setAutoIcon receives as "".
        if (TextUtils.isEmpty(mAutoID)) {
            mAutoID = TimeUtils.createAutoID();
            setData(new ArrayList<ActionBean>());
            String autoName = getIntent().getStringExtra("autoName");
            if (!TextUtils.isEmpty(autoName)) {
                mIdEditName.setText(autoName);
            }
            mAutoIconString = "";
            ImgUtil.setAutoIcon(mAutoIcon, "");
        } else {
            // Editing path; the passed ID must name a stored group, since its name, icon and
            // action list are read from the result directly.
            AutoBean autoBean = AutoBeanSqlUtil.getInstance().searchByID(mAutoID);
            mIdEditName.setText(autoBean.getAutoName());
            mAutoIconString = autoBean.getAutoIcon();
            ImgUtil.setAutoIcon(mAutoIcon, mAutoIconString);
            setData(autoBean.getActionList());
        }
    }

    /**
     * Delivered on the main thread because it changes the adapter that backs the visible list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActionBean actionBean) {
        if (mBaseActionAdapter != null) {
            mBaseActionAdapter.addBean(actionBean);
        }
    }

    private void setData(List<ActionBean> actionList) {
        this.mActionList = actionList;
        // A stored group may have a null action list; an empty list is used instead so the add
        // callback can call size() and add() on mActionList.
        if (actionList == null) {
            this.mActionList = new ArrayList<>();
        }
        showListView();
    }

    private void showListView() {
        // Builds a new adapter over the same mActionList object each time, so beans added to that
        // list become visible after this call.
        mBaseActionAdapter = new BaseActionAdapter(this, 1, mIdActionListview, mActionList);
        mIdActionListview.setAdapter(mBaseActionAdapter);
    }

    private void saveData() {
        List<ActionBean> dataList = mBaseActionAdapter.getData();
        // Saving needs at least one action; with none, an error toast is shown and the screen
        // stays open.
        if (dataList.size() == 0) {
            ToastUtil.err("您还没添加动作哦！");
            return;
        }
        String name = mIdEditName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            // Blank names get a default of "新组件" followed by the current time.
            name = "新组件" + TimeUtils.getCurrentTime();
        }
        boolean isAS = false;
        // The group is flagged as needing isAs if any one of its actions has isAs set; the loop
        // stops at the first match.
        for (ActionBean bean : dataList) {
            if (bean.isAs()) {
                isAS = true;
                break;
            }
        }
        AutoBean autoBean = new AutoBean(
                null,
                mAutoID,
                "",
                name,
                mAutoIconString,
                "",
                "",
                "",
                1,
                isAS,
                true,
                false,
                TimeUtils.getCurrentTime(),
                PhoneUtil.getIMEI(MyApp.getContext()),
                "",
                1,
                null,
                null,
                dataList,
                true,
                "");
        // Stored under mAutoID, so saving a group opened for editing uses the same ID it was
        // loaded with.
        AutoBeanSqlUtil.getInstance().add(autoBean);
        ToastUtil.success("保存成功！");
        // When ADSDK.mIsGDT is set, the screen closes at once. Otherwise a number is drawn from
        // RandomUtil.getRandomNum(1, 5), and only a draw of 2 shows an ad before closing. Every
        // path ends in finishMethod, and the ad path calls it from the ad's finish callback.
        if (ADSDK.mIsGDT) {
            finishMethod();
        } else {
            int num = RandomUtil.getRandomNum(1, 5);
            if (num == 2) {
                ADSDK.getInstance().showAD(this, false, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean isCache) {
                        finishMethod();
                    }
                });
            } else {
                finishMethod();
            }
        }
    }

    private void finishMethod() {
        // Opens the main activity before finishing this one, so the user lands on the main screen
        // rather than whatever was below this activity.
        startActivity(new Intent(DesignMyWidgetActivity.this, AppMainActivity.class));
        finish();
    }

    private void setAutoIcon() {
        List<LayoutDialogUtil.MenuBean> menuBeanList = new ArrayList<>();
        // Menu positions map directly to the switch cases below. The fourth entry, editing, is
        // only added when an icon string exists, so case 3 is reachable only when mAutoIconString
        // holds an icon to decode.
        if (TextUtils.isEmpty(mAutoIconString)) {
            menuBeanList.add(new LayoutDialogUtil.MenuBean(R.drawable.p_camera, "前往拍照", null));
            menuBeanList.add(new LayoutDialogUtil.MenuBean(R.drawable.chose_pic, "选择相册", null));
            menuBeanList.add(new LayoutDialogUtil.MenuBean(R.drawable.group_app, "应用图标", null));
        } else {
            menuBeanList.add(new LayoutDialogUtil.MenuBean(R.drawable.p_camera, "前往拍照", null));
            menuBeanList.add(new LayoutDialogUtil.MenuBean(R.drawable.chose_pic, "选择相册", null));
            menuBeanList.add(new LayoutDialogUtil.MenuBean(R.drawable.group_app, "应用图标", null));
            menuBeanList.add(new LayoutDialogUtil.MenuBean(R.drawable.edit_time, "编辑图片", null));
        }
        LayoutDialogUtil.getInstance().buttomMenuDialog(this, menuBeanList, new LayoutDialogUtil.OnMenuClickListener() {
            @Override
            public void click(int position) {
                switch (position) {
                    case 0:
                        // The camera opens only after the permission result reports success; the
                        // photo then goes through resloveIcon to be cropped.
                        YYPerUtils.cameraThree(DesignMyWidgetActivity.this, "相机权限申请目的：\n用于拍照获取图片、扫描识别二维码、条形码、打开闪光灯等", new OnPerListener() {
                            @Override
                            public void result(boolean isSucc, String msg) {
                                if (isSucc) {
                                    //相机
                                    YYChoseSDK.getInstance(DesignMyWidgetActivity.this)
                                            .camera(new YYChoseSDK.OnSelectListener() {
                                                @Override
                                                public void onResult(ArrayList<Photo> photoList, boolean isOrg) {
                                                    resloveIcon(isOrg, photoList);
                                                }

                                                @Override
                                                public void onCancel() {
                                                }
                                            });
                                }
                            }
                        });
                        break;
                    case 1:
                        //相册
                        YYPerUtils.sdMIThree(DesignMyWidgetActivity.this, "本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等", new OnPerListener() {
                            @Override
                            public void result(boolean isSucc, String msg) {
                                if (isSucc) {
                                    YYChoseSDK.getInstance(DesignMyWidgetActivity.this)
                                            .chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                                                @Override
                                                public void onResult(ArrayList<Photo> photoList, boolean isOrg) {
                                                    resloveIcon(isOrg, photoList);
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });
                                }
                            }
                        });
                        break;
                    case 2:
                        //应用图标
                        YYSDK.getInstance().choseAPP(DesignMyWidgetActivity.this, "请选择一个图标", new YYSDK.OnAppChoseListener() {
                            @Override
                            public void result(boolean isSucc, AppBean appBean) {
                                if (isSucc) {
                                    // App icons are converted and encoded as they are, without the
                                    // crop and 100-pixel scaling that photos go through.
                                    Bitmap bitmap = drawableToBitamp(appBean.getAppIcon());
                                    mAutoIconString = ImgUtil.bitmapToString(bitmap);
                                    ImgUtil.setAutoIcon(mAutoIcon, mAutoIconString);
                                }
                            }
                        });
                        break;
                    case 3:
                        //编辑图片
                        String appPic = ImgUtil.saveBitmpToAPPFileJPG(ImgUtil.stringToBitMap(mAutoIconString), "temp");
                        YYCutSDK.getInstance(DesignMyWidgetActivity.this).cut(appPic, true, YYCutSDK.CutShape.Squar, new YYCutSDK.OnYYCutListener() {
                            @Override
                            public void result(boolean succ, String originPath, Bitmap cutBitmap) {
                                if (succ) {
                                    cutBitmap = ImgUtil.zoomImgWidth(cutBitmap, 100);
                                    mAutoIconString = ImgUtil.bitmapToString(cutBitmap);
                                    ImgUtil.setAutoIcon(mAutoIcon, mAutoIconString);
                                }
                            }
                        });
                        break;
                }
            }
        }, false);
    }

    private void resloveIcon(boolean isOrg, List<Photo> photoList) {
        // Only acts when isOrg is true, taking the first photo in the list; otherwise the
        // selection leaves the icon unchanged.
        if (isOrg) {
            String appPic = photoList.get(0).path;
            YYCutSDK.getInstance(DesignMyWidgetActivity.this).cut(appPic, true, YYCutSDK.CutShape.Squar, new YYCutSDK.OnYYCutListener() {
                @Override
                public void result(boolean succ, String originPath, Bitmap cutBitmap) {
                    if (succ) {
                        // Scaling to width 100 keeps the encoded string small; for example, a
                        // 600×600 crop is encoded at 100 pixels wide.
                        cutBitmap = ImgUtil.zoomImgWidth(cutBitmap, 100);
                        mAutoIconString = ImgUtil.bitmapToString(cutBitmap);
                        ImgUtil.setAutoIcon(mAutoIcon, mAutoIconString);
                    }
                }
            });
        }
    }

    private Bitmap drawableToBitamp(Drawable drawable) {
        int wight = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        System.out.println("Drawable转Bitmap");
        // Drawables that are not opaque get ARGB_8888 to keep transparency, at 4 bytes per pixel;
        // opaque ones get RGB_565 at 2 bytes per pixel. For example, a translucent 96×96 icon
        // takes 96×96×4 = 36864 bytes.
        Bitmap bitmap = Bitmap.createBitmap(wight, height, drawable
                .getOpacity() != PixelFormat.OPAQUE ?
                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // setBounds makes the drawable fill the whole bitmap; the canvas draws into the bitmap
        // that is returned.
        drawable.setBounds(0, 0, wight, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private void initView() {
        mIdBack = findViewById(R.id.id_back);
        mIdDone = findViewById(R.id.id_done);
        mIdRemain = findViewById(R.id.id_remain);
        mAutoIcon = findViewById(R.id.auto_icon);
        mIdEditName = findViewById(R.id.id_edit_name);
        mIdActionListview = findViewById(R.id.id_action_listview);
        mIdAddAction = findViewById(R.id.id_add_action);

        // These four views are the only ones wired to onClick, which dispatches on their IDs.
        mIdBack.setOnClickListener(this);
        mIdDone.setOnClickListener(this);
        mAutoIcon.setOnClickListener(this);
        mIdAddAction.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.id_done:
                saveData();
                break;
            case R.id.auto_icon:
                //设置图标
                setAutoIcon();
                break;
            case R.id.id_add_action:
                // The callback is stored in a static DataUtil field before ChoseActionActivity
                // starts; it only adds an action when the result reports success.
                DataUtil.mOnChoseActionLitener = new DataUtil.OnChoseActionLitener() {
                    @Override
                    public void result(boolean succ, DetailBean detailBean, ChoseActionBean choseActionBean) {
                        if (!succ) {
                            return;
                        }
                        ActionBean actionBean = new ActionBean();
                        actionBean.setActionID(TimeUtils.createActionID());
                        actionBean.setActionType(choseActionBean.getActionEnum().toString());
                        actionBean.setActionName(choseActionBean.getActionName());
                        actionBean.setActionRemark(choseActionBean.getActionDetail());
                        // New actions default to a delay of 1, with setMsUnit(false) marking it as
                        // not in milliseconds.
                        actionBean.setDelayTime(1);
                        actionBean.setMsUnit(false);
                        // The sort number is the list size before adding, so the new action goes
                        // last; with 3 actions already present, it gets sortNum 3.
                        actionBean.setSortNum(mActionList.size());
                        actionBean.setCreateTime(TimeUtils.getCurrentTime());
                        actionBean.setEnable(true);
                        actionBean.setAs(choseActionBean.getActionEnum().isAs());
                        // The chosen action's details are kept as a Gson JSON string on the bean.
                        actionBean.setJsonDetail(new Gson().toJson(detailBean));
                        actionBean.setCaseValue("");
                        mActionList.add(actionBean);
                        // Rebuilds the adapter so the appended bean is shown, and so the adapter
                        // that saveData reads includes it.
                        showListView();
                    }
                };
                ActivityUtil.skipActivity(DesignMyWidgetActivity.this, ChoseActionActivity.class);
                break;
        }
    }
}
