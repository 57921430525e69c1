// Stand-in for the maker's intent SDK: the view picker. Lists the texts / view ids of the active
// window's accessibility nodes in a list dialog (an overlay window from a non-activity context)
// and reports the chosen one.
package com.xiaoyi.intentsdklibrary.SDK.FloatView;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Toast;

import com.xiaoyi.intentsdklibrary.Bean.ViewBean;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionAsSDK;

import java.util.ArrayList;
import java.util.List;

public class NoteInfoViewSDK {
    private static final NoteInfoViewSDK ourInstance = new NoteInfoViewSDK();

    public static NoteInfoViewSDK getInstance() {
        return ourInstance;
    }

    private NoteInfoViewSDK() {
    }

    @SuppressWarnings("deprecation")
    public void chose(Context context, FindViewType type, final OnChoseViewListener listener) {
        final List<ViewBean> beans = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (AccessibilityNodeInfo node : ActionAsSDK.getInstance().getAllNodes()) {
            CharSequence text = TextUtils.isEmpty(node.getText()) ? node.getContentDescription() : node.getText();
            String id = node.getViewIdResourceName();
            if (TextUtils.isEmpty(text) && TextUtils.isEmpty(id)) {
                continue;
            }
            beans.add(new ViewBean(text == null ? "" : text.toString()));
            names.add((text == null ? "" : text) + (id == null ? "" : "  [" + id + "]"));
        }
        if (beans.isEmpty()) {
            Toast.makeText(context, "当前界面没有找到控件", Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                .setTitle("选择控件")
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.result(beans.get(which), beans.get(which).getText());
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        if (!(context instanceof Activity)) {
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        }
        dialog.show();
    }

    public enum FindViewType {
        ALL
    }

    public interface OnChoseViewListener {
        void result(ViewBean viewBean, String s);
    }
}
