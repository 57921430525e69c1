/*
 * Builds and shows small dialogs entirely in code: centered or full-width bottom dialogs from a
 * layout, a confirm box, a text-input box, a bottom menu and a bottom image sheet. Every dialog
 * reaches the screen through show, which first switches the window to an overlay type when the
 * Context is not an Activity. The menu and the image sheet build a LinearLayout, show it through
 * showView and then wire clicks to the dialog that is already visible. Static helpers text and dp
 * make labels and turn dp into pixels; edit and the menu methods are instance methods, reached
 * through getInstance.
 */
package com.ixbenex.xiadefineshortcut.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ixbenex.xiadefineshortcut.AD.MyApp;

import java.io.File;
import java.util.List;

/**
 * 弹窗工具：居中/底部弹窗、确认框、输入框、底部菜单、图片弹窗、提示。
 * 小弹窗都在代码里搭建；Context 不是 Activity 时用悬浮窗类型的窗口。
 */
public class LayoutDialogUtil {

    /**
     * Created eagerly; the class keeps no per-instance state, so this instance only serves to call
     * the non-static dialog methods.
     */
    private static final LayoutDialogUtil ourInstance = new LayoutDialogUtil();

    public static LayoutDialogUtil getInstance() {
        return ourInstance;
    }

    private LayoutDialogUtil() {
    }

    /**
     * 居中弹窗，已显示
     */
    public static Dialog createDailog(Context context, int layoutRes) {
        // The layout is inflated with no parent, so the layout params of its root are dropped and
        // the dialog window decides the size.
        return showView(context, View.inflate(context, layoutRes, null), false);
    }

    /**
     * 底部弹窗（全宽），已显示
     */
    public static Dialog createBottomDailog(Context context, int layoutRes) {
        return showView(context, View.inflate(context, layoutRes, null), true);
    }

    /**
     * Shared by the layout dialogs, the menu and the image sheet; the dialog is already showing
     * when it is returned, so callers attach listeners to a visible dialog.
     */
    private static Dialog showView(Context context, View view, boolean bottom) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Bottom mode gives a white window fixed to the bottom edge and as wide as the screen;
        // centered mode leaves the window as Dialog sets it up.
        if (bottom) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        show(context, dialog);
        return dialog;
    }

    /**
     * 从非 Activity（如 Application）弹出时需要悬浮窗类型
     */
    private static void show(Context context, Dialog dialog) {
        // Without an Activity there is no window token, so the window type is changed before show:
        // API 26 and later need TYPE_APPLICATION_OVERLAY, older versions TYPE_PHONE, and both need
        // the app's permission to draw over other apps.
        if (!(context instanceof Activity)) {
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        }
        dialog.show();
    }

    /**
     * 确认框：取消 → result(false)，确定 → result(true)。
     *
     * @param cancelable 返回键/点外面可关闭（不回调）；播放音乐的弹窗传 false，须点按钮
     * @param showCancel 是否显示取消按钮（调用方都传 true）
     * @param centerMsg  内容居中；多行的步骤说明、识别出的文字传 false（左对齐）
     */
    public static void showSureDialog(Context context, boolean cancelable, String title, String msg, boolean showCancel,
                                      boolean centerMsg, String cancelText, String sureText, final OnResultClickListener listener) {
        TextView msgView = text(context, msg, 15, Color.DKGRAY);
        msgView.setGravity(centerMsg ? Gravity.CENTER : Gravity.START);
        // At most 15 lines are visible at once; ScrollingMovementMethod lets longer text scroll
        // inside the box instead of growing the dialog.
        msgView.setMaxLines(15);
        msgView.setMovementMethod(new ScrollingMovementMethod());
        // 20 dp on the sides and half that on top, e.g. 40 px and 20 px at density 2.
        int p = dp(context, 20);
        msgView.setPadding(p, p / 2, p, 0);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(msgView)
                .setCancelable(cancelable)
                .setPositiveButton(sureText, (d, w) -> listener.result(true));
        // With showCancel false only the positive button exists, so result(false) is never
        // delivered.
        if (showCancel) {
            builder.setNegativeButton(cancelText, (d, w) -> listener.result(false));
        }
        show(context, builder.create());
    }

    /**
     * 输入框：确定时内容不能为空（提示后保持打开），否则回调去掉首尾空格的内容；取消不回调
     */
    public void edit(Context context, int inputType, String title, String hint, String value, final EditMethod method) {
        final EditText editText = new EditText(context);
        editText.setInputType(inputType);
        editText.setHint(hint);
        editText.setText(value);
        // Puts the cursor after the prefilled value, so typing appends to it.
        editText.setSelection(editText.getText().length());
        LinearLayout layout = new LinearLayout(context);
        int p = dp(context, 20);
        layout.setPadding(p, p / 2, p, 0);
        layout.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .create();
        // The dialog must be shown before getButton is called, because AlertDialog creates its
        // buttons only when it is shown; before that getButton returns null.
        show(context, dialog);
        // Replacing the button's own click listener skips AlertDialog's automatic dismiss, so the
        // dialog stays open until the input passes the check below.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String input = editText.getText().toString().trim();
            if (TextUtils.isEmpty(input)) {
                topToast(MyToastType.warn, "内容不能为空!");
                return;
            }
            dialog.dismiss();
            method.edit(input);
        });
    }

    /**
     * 底部菜单（带图标）：点一行 → click(position)，取消 → click(-1)
     */
    public void buttomMenuDialog(Context context, List<MenuBean> list, OnMenuClickListener listener, boolean showDetail) {
        // Always asks for icons; rows whose img is 0 still get none.
        buttomMenuListDialog(context, true, list, listener, showDetail);
    }

    /**
     * 底部列表菜单
     *
     * @param showImg    是否显示每行图标（开/关选择传 false，图标为 0）
     * @param showDetail 是否显示每行的说明（调用方都传 false，说明为 null）
     */
    public void buttomMenuListDialog(Context context, boolean showImg, List<MenuBean> list,
                                     final OnMenuClickListener listener, boolean showDetail) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The dialog is shown while the layout is still empty; the rows added below appear as the
        // layout updates.
        final Dialog dialog = showView(context, layout, true);
        // The back key and the cancel row both cancel the dialog and so report -1; a row click
        // uses dismiss, which does not fire this listener, so a pick never also reports -1.
        dialog.setOnCancelListener(d -> listener.click(-1));
        int p = dp(context, 14);
        for (int i = 0; i < list.size(); i++) {
            MenuBean bean = list.get(i);
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // The left padding is doubled (28 dp) to indent each row.
            row.setPadding(p + p, p, p, p);
            if (showImg && bean.img != 0) {
                ImageView img = new ImageView(context);
                img.setImageResource(bean.img);
                row.addView(img, new LinearLayout.LayoutParams(dp(context, 24), dp(context, 24)));
            }
            TextView name = text(context, bean.name, 16, Color.BLACK);
            name.setPadding(p, 0, p, 0);
            // Width 0 with weight 1 lets the name take all the width the icon and detail leave
            // over, pushing the detail to the right edge.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (showDetail && !TextUtils.isEmpty(bean.detail)) {
                row.addView(text(context, bean.detail, 13, Color.GRAY));
            }
            // Copy of the loop index, because the lambda can only capture an effectively final
            // variable.
            final int position = i;
            row.setOnClickListener(v -> {
                dialog.dismiss();
                listener.click(position);
            });
            layout.addView(row);
        }
        TextView cancel = text(context, "取消", 16, Color.GRAY);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(p, p, p, p);
        // cancel rather than dismiss, so the OnCancelListener above reports -1.
        cancel.setOnClickListener(v -> dialog.cancel());
        layout.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 底部图片弹窗：显示路径上的图片或 GIF，点"关闭"关闭并回调 result(gif)
     *
     * @param cancelable 返回键/点外面可关闭（不回调）；调用方都传 false
     */
    public void buttomImgDialog(Context context, final boolean gif, boolean cancelable, String path, final OnImgMenuListener listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView img = new ImageView(context);
        img.setAdjustViewBounds(true);
        // Caps the image at two thirds of the screen height, e.g. 1280 px on a 1920 px screen;
        // adjustViewBounds keeps the aspect ratio when the cap applies.
        img.setMaxHeight(context.getResources().getDisplayMetrics().heightPixels * 2 / 3);
        layout.addView(img, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView close = text(context, "关闭", 16, Color.GRAY);
        close.setGravity(Gravity.CENTER);
        int p = dp(context, 14);
        close.setPadding(p, p, p, p);
        layout.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final Dialog dialog = showView(context, layout, true);
        // Applied after showView has already shown the dialog; with false the back key no longer
        // closes it, leaving the close row to end it and call result.
        dialog.setCancelable(cancelable);
        close.setOnClickListener(v -> {
            dialog.dismiss();
            listener.result(gif);
        });
        // asGif makes Glide decode an animated GIF; otherwise the file is loaded as a still image.
        // path is a local file path, not a URL.
        if (gif) {
            Glide.with(context).asGif().load(new File(path)).into(img);
        } else {
            Glide.with(context).load(new File(path)).into(img);
        }
    }

    public static void topToast(MyToastType type, String msg) {
        // The type argument is ignored; the application context is used, so this works without an
        // Activity.
        Toast.makeText(MyApp.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    private static TextView text(Context context, String str, int sp, int color) {
        TextView textView = new TextView(context);
        textView.setText(str);
        // The one-argument setTextSize takes sp, so the sizes passed to this helper are sp values.
        textView.setTextSize(sp);
        textView.setTextColor(color);
        return textView;
    }

    private static int dp(Context context, int dp) {
        // Adds 0.5 before the cast to round to the nearest pixel, e.g. 14 dp at density 2.75 gives
        // 38.5 + 0.5 = 39.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnResultClickListener {
        void result(boolean yes);
    }

    public interface EditMethod {
        void edit(String input);
    }

    public interface OnMenuClickListener {
        void click(int position);
    }

    public interface OnImgMenuListener {
        void result(boolean gif);
    }

    public enum MyToastType {
        warn
    }

    /**
     * Data for one menu row; the menu builder reads its private fields directly, which Java allows
     * inside the enclosing class. img 0 means no icon, and a null or empty detail means no detail
     * text.
     */
    public static class MenuBean {
        private int img;
        private String name;
        private String detail;

        public MenuBean(int img, String name, String detail) {
            this.img = img;
            this.name = name;
            this.detail = detail;
        }
    }
}
