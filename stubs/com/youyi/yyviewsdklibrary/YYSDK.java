// Stands in for the maker's view SDK (com.youyi.yyviewsdklibrary, not available). Here it lists the
// launchable apps through PackageManager, lets the user pick one in a list dialog, shows toasts,
// checks the installed signing certificate against SignEnum (never matches: no certificate is
// known) and opens the system share sheet with a link to the app.
package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.youyi.yyviewsdklibrary.Bean.AppBean;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one shared instance and a static application context, kept from the first non-null context
 * given to init, getAllApp or the share methods and never replaced afterwards; context() falls
 * back to ActivityThread.currentApplication through reflection and can still return null. choseAPP
 * reports result(true, app) on a tap and result(false, null) on either cancel path. isRightSign
 * hashes each signer with SHA-256 as uppercase hex, compares it ignoring case, and returns false
 * on any exception. toast ignores its type. Both jump methods open the same chooser, adding
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity.
 */
public class YYSDK {

    private static final YYSDK ourInstance = new YYSDK();
    private static Context sContext;

    public static YYSDK getInstance() {
        return ourInstance;
    }

    private YYSDK() {
    }

    public void init(Context context) {
        keep(context);
    }

    private static void keep(Context context) {
        if (sContext == null && context != null) {
            sContext = context.getApplicationContext();
        }
    }

    /**
     * Application context for toasts: the one kept from init or an earlier call, else the
     * process's current application.
     */
    static Context context() {
        if (sContext == null) {
            try {
                keep((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sContext;
    }

    /** Launchable apps (MAIN/LAUNCHER) */
    public static List<AppBean> getAllApp(Context context) {
        keep(context);
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppBean> list = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            list.add(new AppBean(info.loadLabel(pm).toString(), info.activityInfo.packageName, info.loadIcon(pm)));
        }
        return list;
    }

    /** Pick one launchable app in a list dialog; cancel → result(false, null) */
    public void choseAPP(Context context, String title, final OnAppChoseListener listener) {
        final List<AppBean> apps = getAllApp(context);
        List<String> names = new ArrayList<>();
        for (AppBean bean : apps) {
            names.add(bean.getAppName());
        }
        final int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.select_dialog_item, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                Drawable icon = apps.get(position).getAppIcon();
                if (icon != null) {
                    icon.setBounds(0, 0, size, size);
                }
                view.setCompoundDrawables(icon, null, null, null);
                view.setCompoundDrawablePadding(size / 3);
                return view;
            }
        };
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setAdapter(adapter, (d, which) -> listener.result(true, apps.get(which)))
                .setNegativeButton("取消", (d, which) -> d.cancel())
                .create();
        dialog.setOnCancelListener(d -> listener.result(false, null));
        dialog.show();
    }

    public static void toast(YToastEnum type, String msg) {
        Toast.makeText(context(), msg, Toast.LENGTH_SHORT).show();
    }

    /** Compares the SHA-256 of the installed package's signing certificate with signEnum's */
    public boolean isRightSign(SignEnum signEnum) {
        String expected = signEnum.getSha256();
        Context context = context();
        if (expected == null || context == null) {
            return false;
        }
        try {
            Signature[] signatures;
            PackageManager pm = context.getPackageManager();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                signatures = info.signingInfo.getApkContentsSigners();
            } else {
                signatures = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            }
            for (Signature signature : signatures) {
                StringBuilder hex = new StringBuilder();
                for (byte b : MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())) {
                    hex.append(String.format("%02X", b));
                }
                if (expected.equalsIgnoreCase(hex.toString())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void jumpShareList(Context context) {
        share(context);
    }

    public void jumpShareSDK(Context context) {
        share(context);
    }

    /** System share sheet with a text link to this app */
    private void share(Context context) {
        keep(context);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://sj.qq.com/myapp/detail.htm?apkName=" + context.getPackageName());
        Intent chooser = Intent.createChooser(intent, "分享到");
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    public interface OnAppChoseListener {
        void result(boolean succ, AppBean appBean);
    }

    public enum YToastEnum {
        success, warn, err
    }
}
