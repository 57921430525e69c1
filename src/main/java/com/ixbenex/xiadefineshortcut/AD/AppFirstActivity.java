/*
 * A full-screen launch screen that decides whether the user must first accept the service and
 * privacy terms. DataUtil.getFisrtTip decides which path runs. When it is true, a non-cancelable
 * agreement dialog is shown. Its links open WebViewActivity on pages under ADSDK.HOST, Cancel
 * closes the screen, and Agree (with the checkbox ticked) clears the flag and continues. When it
 * is false, the dialog is skipped. Both continuing paths call MyApp.getInstance().init() before
 * ADSDK.showAD, and the ad callback opens AppMainActivity and finishes this activity.
 */
package com.ixbenex.xiadefineshortcut.AD;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.ixbenex.xiadefineshortcut.Activity.AppMainActivity;
import com.ixbenex.xiadefineshortcut.Activity.WebViewActivity;
import com.ixbenex.xiadefineshortcut.R;
import com.ixbenex.xiadefineshortcut.Util.DataUtil;
import com.ixbenex.xiadefineshortcut.Util.LayoutDialogUtil;

public class AppFirstActivity extends AppCompatActivity {
    private static final String TAG = "SplashActivity00";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Runs after the title feature is requested, because requestWindowFeature throws once
        // content has been set.
        setContentView(R.layout.activity_app_first);
        showTip();
    }

    /**
     * Kept as a field so the button listeners dismiss the same dialog, and so a second showTip
     * call dismisses a dialog still on screen before building a new one.
     */
    private Dialog mDialog;
    private void showTip() {
        // True until the user agrees; only the Agree handler below sets it false, so the dialog
        // returns on every launch until then.
        if (DataUtil.getFisrtTip(this)) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = LayoutDialogUtil.createDailog(this, R.layout.dialog_xy_agreement);
            // Back and outside taps cannot close it, so only the Cancel and Agree buttons leave
            // the dialog.
            mDialog.setCancelable(false);
            final TextView idContent, tvServer, tvPrivate, tvCancel, tvSure;
            final CheckBox checkBox;
            idContent = mDialog.findViewById(R.id.id_content);
            tvServer = mDialog.findViewById(R.id.tv_server);
            tvPrivate = mDialog.findViewById(R.id.tv_private);
            tvCancel = mDialog.findViewById(R.id.tv_cancel);
            tvSure = mDialog.findViewById(R.id.tv_sure);
            checkBox = mDialog.findViewById(R.id.id_checkbox);
            String content = "感谢您使用本软件，应国家工信部要求，同时为了更好地保护您的合法权益。请您务必在使用本软件前，认真阅读《服务协议》和《隐私政策》里面的全部条款，建议您在理解条款并接受的情况下才点击同意，一旦您点击了同意，即表示您已经阅读并接受条款的全部内容，该条款内容将构成对您具有法律约束力的法律文件。";
            idContent.setText(content);
            tvServer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AppFirstActivity.this, WebViewActivity.class);
                    intent.putExtra("title", "《服务协议》");
                    intent.putExtra("url", ADSDK.HOST+"/server.html");
                    startActivity(intent);
                }
            });
            tvPrivate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AppFirstActivity.this, WebViewActivity.class);
                    intent.putExtra("title", "《隐私政策》");
                    intent.putExtra("url", ADSDK.HOST+"/private.html");
                    startActivity(intent);
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel neither initializes the app nor clears the flag, so the agreement is
                    // shown again next launch.
                    mDialog.dismiss();
                    finish();
                }
            });
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An unticked checkbox only shows a toast and keeps the dialog open.
                    if (!checkBox.isChecked()) {
                        Toast.makeText(AppFirstActivity.this, "请先勾选同意按钮才可继续！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The flag is cleared before init and the ad, so agreement is recorded even if
                    // a later step does not complete.
                    DataUtil.setFisrtTip(AppFirstActivity.this, false);
                    MyApp.getInstance().init();
                    mDialog.dismiss();
                    showADThenMain();
                }
            });
        } else {
            // Returning users skip the dialog but keep the same order: init first, then the ad.
            MyApp.getInstance().init();
            showADThenMain();
        }

    }






    /**
     * 显示广告，结束后进入主界面
     */
    private void showADThenMain() {ADSDK.getInstance().showAD(this, true, new ADSDK.OnADFinishListener() {
        // The ad's result is ignored, so the main screen opens whether the ad succeeded or failed.
        @Override
        public void result(boolean result) {
            jumMain();
        }
    });
    }




    /**
     * finish removes this screen so Back from the main screen does not return to it.
     */
    private void jumMain() {
        startActivity(new Intent(this, AppMainActivity.class));
        finish();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for Back and Home skips default handling whenever these keys reach the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }




}
