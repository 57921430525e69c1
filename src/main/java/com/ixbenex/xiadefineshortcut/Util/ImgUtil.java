/*
 * Converts bitmaps to and from Base64 PNG strings, writes bitmaps into the app's files directory,
 * scales by width, and renders a laid-out View into a bitmap. bitmapToString produces the strings
 * that stringToBitMap reads back, and setAutoIcon falls back to the app icon whenever that decode
 * yields null. The decode and save helpers signal failure by returning null.
 */
package com.ixbenex.xiadefineshortcut.Util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.ixbenex.xiadefineshortcut.AD.MyApp;
import com.ixbenex.xiadefineshortcut.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片工具：组件图标以Base64的PNG字符串保存
 */
public class ImgUtil {

    // 没有图标或解不出来时显示应用图标
    public static void setAutoIcon(ImageView imageView, String base64) {
        Bitmap bitmap = TextUtils.isEmpty(base64) ? null : stringToBitMap(base64);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.icon);
        }
    }

    public static Bitmap stringToBitMap(String base64) {
        try {
            // Malformed Base64 throws IllegalArgumentException, which is caught here. Bytes that
            // are not an image make decodeByteArray return null. Either way the caller gets null.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    public static String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value is ignored. NO_WRAP keeps the Base64 on a single
        // line.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * The .png extension is appended to name, and an existing file with that name is overwritten.
     */
    public static String saveBitmpToAPPFilePng(Bitmap bitmap, String name) {
        return save(bitmap, name + ".png", Bitmap.CompressFormat.PNG);
    }

    public static String saveBitmpToAPPFileJPG(Bitmap bitmap, String name) {
        return save(bitmap, name + ".jpg", Bitmap.CompressFormat.JPEG);
    }

    // 存到应用的files目录，返回绝对路径，失败返回null
    private static String save(Bitmap bitmap, String fileName, Bitmap.CompressFormat format) {
        File file = new File(MyApp.getContext().getFilesDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG quality. PNG ignores the value.
            bitmap.compress(format, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 按宽度等比缩放
    public static Bitmap zoomImgWidth(Bitmap bitmap, int width) {
        // Integer arithmetic rounds down, with a floor of 1. For example, 1080x1920 scaled to
        // width 540 gives 1920*540/1080 = 960.
        int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    // 把已显示的View画成图（白底）
    public static Bitmap viewToBitmap(View view) {
        // Uses the view's current size, so it must already be laid out. A zero width or height
        // makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Painting white first makes the view's transparent parts come out white.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }
}
