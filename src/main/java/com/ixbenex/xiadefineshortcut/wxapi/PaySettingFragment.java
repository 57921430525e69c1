/*
 * Builds the settings screen. onCreateView inflates the layout, routes the clicks of eight rows to
 * onClick, and fills the version detail and a hidden brand label. The click handlers open a
 * feedback mail, a text share chooser, the store page, in-app WebViewActivity pages for the two
 * policy documents, an exit confirmation and two YYSDK share screens. getVersion, shareapk and
 * several handlers depend on mContext, so they must run only after onCreateView or after a
 * constructor that supplied a context.
 */
package com.ixbenex.xiadefineshortcut.wxapi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixbenex.xiadefineshortcut.AD.ADSDK;
import com.ixbenex.xiadefineshortcut.AD.MyApp;
import com.ixbenex.xiadefineshortcut.Activity.WebViewActivity;
import com.ixbenex.xiadefineshortcut.R;
import com.ixbenex.xiadefineshortcut.Util.LayoutDialogUtil;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.FileInputStream;

/**
 * Settings tab. Every row's click is routed to onClick below by view id. Several handlers read
 * mContext: the one-argument constructor's, or else the attached activity.
 */
public class PaySettingFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "BaseSettingFragment";
    private Context mContext;
    private Intent mIntent;
    private FileInputStream mInputStream;
    private String mFilePath;

    TextView mIdNickname;
    RoundedImageView mImgUserLogo;
    TextView mIdBtExit;
    MyNameDetailView mIdBtShare;
    MyNameDetailView mIdBtQuetion;
    MyNameDetailView mIdBtUpdate;
    MyNameDetailView mIdPrivate;
    MyNameDetailView mIdServer;
    LinearLayout mIdUserLayout;
    private MyNameDetailView mBtShareList;
    private MyNameDetailView mBtShareSdk;


    /**
     * Lets the framework re-create the fragment. On this path onCreateView takes the attached
     * activity as mContext.
     */
    public PaySettingFragment() {
    }

    /**
     * A context passed here is kept, and onCreateView does not replace it with the activity.
     */
    @SuppressLint("ValidFragment")
    public PaySettingFragment(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null root means the layout's root layout params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_base_setting, null);
        if (mContext == null) {
            mContext = getActivity();
        }
        mIdNickname = view.findViewById(R.id.id_nickname);
        mIdUserLayout = view.findViewById(R.id.id_user_layout);
        mImgUserLogo = view.findViewById(R.id.img_user_logo);
        mIdBtQuetion = view.findViewById(R.id.id_bt_quetion);
        mIdBtShare = view.findViewById(R.id.id_bt_share);
        mIdBtUpdate = view.findViewById(R.id.id_bt_update);
        mIdPrivate = view.findViewById(R.id.id_private);
        mIdServer = view.findViewById(R.id.id_server);
        mIdBtExit = view.findViewById(R.id.id_bt_exit);
        mBtShareList = view.findViewById(R.id.bt_share_list);
        mBtShareSdk = view.findViewById(R.id.bt_share_sdk);

        mBtShareList.setOnClickListener(this);
        mBtShareSdk.setOnClickListener(this);
        mIdBtQuetion.setOnClickListener(this);
        mIdBtShare.setOnClickListener(this);
        mIdBtUpdate.setOnClickListener(this);
        mIdPrivate.setOnClickListener(this);
        mIdServer.setOnClickListener(this);
        mIdBtExit.setOnClickListener(this);

        // PhoneUtil has no import, so the compiler resolves it in this same package.
        mIdBtUpdate.setDetail("当前版本：" + PhoneUtil.getAPPVersion());
        /**
         * 手机信息
         */
        mIdNickname.setText(PhoneUtil.getBrand() + "");
        // The brand is filled in but hidden; INVISIBLE still keeps its space in the layout.
        mIdNickname.setVisibility(View.INVISIBLE);
        return view;
    }

    /**
     * NEW_TASK lets the store intent start from a non-activity context. If no app handles market
     * links, the exception is only printed and the user sees nothing.
     */
    public void openByMarket(Context mContext, String appPackageName) {
        try {

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void sendMail() {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // The body alternates three string resources with the device brand and model, one per
            // line.
            String body = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n" + getString(R.string.pdn)
                    + PhoneUtil.getModel() + "\n" + getString(R.string.qsn);

            // 告诉邮件客户端要发邮件
            intent.setData(Uri.parse("mailto:feedback@mail.example"));
            // 添加 发送的邮件标题
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + getVersion());
            // 添加邮件的内容
            intent.putExtra(Intent.EXTRA_TEXT, body);
            startActivity(intent); // 启动邮件发送客户端
        } catch (Exception e) {
            // Reached when no mail app is installed (ActivityNotFoundException); the user gets the
            // pnsp warning.
            YYSDK.toast(YYSDK.YToastEnum.warn, getString(R.string.pnsp));
            e.printStackTrace();
        }
    }

    private void shareapk() {
        Intent textIntent = new Intent();
        textIntent.setAction(Intent.ACTION_SEND);
        // The shared text is a fixed store page address ending in this app's package name.
        textIntent.putExtra(Intent.EXTRA_TEXT, "https://sj.qq.com/myapp/detail.htm?apkName=" + mContext.getPackageName());
        textIntent.setType("text/plain");
        startActivity(Intent.createChooser(textIntent, getString(R.string.share_to)));
    }
    /**
     * 获取App版本名，失败时返回空字符串
     */
    private String getVersion() {
        PackageInfo info = null;
        String version = "";
        try {
            String pkName = mContext.getPackageName();
            info = mContext.getPackageManager().getPackageInfo(
                    pkName, 0);
            version = info.versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_bt_quetion:
                /**
                 * 问题反馈
                 */
                sendMail();
                break;
            case R.id.id_bt_share:
                /**
                 * 分享给好友
                 */
                shareapk();
                break;

            case R.id.id_bt_update:
                /**
                 * 更新
                 */
                if (ADSDK.nowCheckVersion.startsWith("HW")) {
                    ToastUtil.success("已经是最新版本");
                    return;
                }
                openByMarket(mContext, mContext.getPackageName());
                break;
            case R.id.id_private:
                /**
                 * 进入隐私策略
                 */
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                // The page address is ADSDK.HOST plus a fixed path. WebViewActivity reads the
                // "title" and "url" extras set here.
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
                break;
            case R.id.id_server:
                /**
                 * 进入服务协议页面
                 */
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
                break;
            case R.id.id_bt_exit:
                // The dialog reports the user's choice as a boolean; only true, from the confirm
                // button, calls MyApp's exit.
                LayoutDialogUtil.showSureDialog(mContext, true, "温馨提示", "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean b) {
                        if(b){
                            MyApp.getInstance().exit();
                        }
                    }
                });
                break;
            case R.id.bt_share_list: {
                /**
                 * 分享标签页
                 */
               YYSDK.getInstance().jumpShareList(mContext);
            }
            break;
            case R.id.bt_share_sdk:{
                YYSDK.getInstance().jumpShareSDK(mContext);
            }
            break;
        }
    }
}
