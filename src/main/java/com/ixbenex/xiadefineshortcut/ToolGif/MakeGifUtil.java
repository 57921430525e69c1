/*
 * Builds an animated GIF from photos the user picks. The picker opens only when the permission
 * listener reports yes, and at least two photos are required. Encoding runs on BackgroundExecutor
 * into a file named by TimeUtils.createID in the app's files directory. On success the path goes
 * to MyApp.noticSystem, and a ShowImgBean event is posted. makeGif sizes every frame from the
 * first readable image, and decode subsamples large images before they are drawn.
 */
package com.ixbenex.xiadefineshortcut.ToolGif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.bumptech.glide.gifencoder.AnimatedGifEncoder;
import com.ixbenex.xiadefineshortcut.AD.MyApp;
import com.ixbenex.xiadefineshortcut.Bean.ShowImgBean;
import com.ixbenex.xiadefineshortcut.Util.BackgroundExecutor;
import com.ixbenex.xiadefineshortcut.Util.TimeUtils;
import com.ixbenex.xiadefineshortcut.Util.ToastUtil;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 多张图片合成GIF：选图（至少2张），编码后存到应用目录，加入相册并显示
 */
public class MakeGifUtil {
    /**
     * Cap on frame width in pixels. decode also uses it as the floor when picking a sample size.
     */
    private static final int MAX_WIDTH = 480;

    public static void choseGif(final Context context) {
        YYPerUtils.sdMIThree(context, "本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等", new OnPerListener() {
            @Override
            public void result(boolean yes, String error) {
                if (!yes) {
                    return;
                }
                YYChoseSDK.getInstance(context).chosePic(false, 9, new YYChoseSDK.OnSelectListener() {
                    @Override
                    public void onResult(final ArrayList<Photo> photos, boolean isOriginal) {
                        // With fewer than two photos, only a warning is shown and no file is
                        // created.
                        if (photos.size() < 2) {
                            ToastUtil.warning("请至少选择2张图片！");
                            return;
                        }
                        final File file = new File(context.getFilesDir(), TimeUtils.createID() + ".gif");
                        // Decoding and encoding run off the calling thread. The result reaches the
                        // UI only through the EventBus post.
                        BackgroundExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                // When makeGif returns false (no readable image, or an exception),
                                // neither the notice nor the event is sent.
                                if (makeGif(photos, file)) {
                                    MyApp.noticSystem(file.getAbsolutePath());
                                    EventBus.getDefault().post(new ShowImgBean(true, file.getAbsolutePath()));
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
    }

    // 每帧按第一张图定的宽高居中缩放，读不了的图跳过
    private static boolean makeGif(List<Photo> photos, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            AnimatedGifEncoder encoder = new AnimatedGifEncoder();
            encoder.start(out);
            // Repeat 0 loops forever, and each frame shows for 500 ms.
            encoder.setRepeat(0);
            encoder.setDelay(500);
            int width = 0, height = 0;
            for (Photo photo : photos) {
                Bitmap bitmap = decode(photo.path);
                if (bitmap == null) {
                    continue;
                }
                // The first readable image fixes the canvas: width capped at MAX_WIDTH, height
                // keeping its aspect ratio and at least 1. For example, a decoded 600x450 image
                // gives width 480 and height 450*480/600 = 360.
                if (width == 0) {
                    width = Math.min(bitmap.getWidth(), MAX_WIDTH);
                    height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
                }
                // Every image is fitted inside that box without cropping, using the smaller ratio,
                // so images can also be enlarged. For example, 300x600 into 480x360 gives scale
                // min(1.6, 0.6) = 0.6, drawn as 180x360 from x=150 to 330.
                float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
                int w = Math.round(bitmap.getWidth() * scale), h = Math.round(bitmap.getHeight() * scale);
                Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(frame);
                // The white fill shows as bars around images whose aspect ratio differs from the
                // first one.
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(bitmap, null, new Rect((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2), null);
                encoder.addFrame(frame);
                // Both bitmaps are recycled each pass, so only one frame's pixels are held at a
                // time.
                bitmap.recycle();
                frame.recycle();
            }
            // A width still at 0 means no photo decoded, so the result counts as failed even if
            // finish succeeded.
            return encoder.finish() && width > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 大图按2的幂缩小到宽度不低于 MAX_WIDTH
    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size while the halved width would still be at least MAX_WIDTH. For
        // example, width 2000 gives 2 (1000), then 4 (500), and stops because 2000/8 = 250, so the
        // decoded width is 500. For an unreadable file outWidth is not positive, the loop does not
        // run, and the second decode returns null.
        while (options.outWidth / (options.inSampleSize * 2) >= MAX_WIDTH) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
