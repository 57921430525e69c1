/**
 * Stands in for the maker's photo picker / camera library. Here: the system picker
 * (ACTION_GET_CONTENT image/*) and the system camera (ACTION_IMAGE_CAPTURE into the files folder
 * through the app's FileProvider), both through YYProxyActivity; the pictures are handed over as
 * real files, uncompressed (isOriginal = true).
 */
package com.youyi.yychosesdk.SDK;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yypermissionlibrary.SDK.YYProxyActivity;

import java.io.File;
import java.util.ArrayList;

public class YYChoseSDK {
    private Context mContext;

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photos, boolean isOriginal);

        void onCancel();
    }

    private YYChoseSDK(Context context) {
        mContext = context;
    }

    public static YYChoseSDK getInstance(Context context) {
        return new YYChoseSDK(context);
    }

    // flag: 不用
    public void chosePic(boolean flag, int count, final OnSelectListener listener) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        if (count > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        final Context context = mContext;
        YYProxyActivity.startForResult(context, intent, (ok, data) -> {
            ArrayList<Photo> photos = new ArrayList<>();
            if (ok) {
                for (String path : YYProxyActivity.copyResult(context, data, new File(context.getFilesDir(), "pick"))) {
                    if (photos.size() < count) {
                        photos.add(new Photo(path));
                    }
                }
            }
            result(photos, listener);
        });
    }

    public void camera(final OnSelectListener listener) {
        final File file = new File(mContext.getFilesDir(), "camera/" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        YYProxyActivity.startForResult(mContext, intent, (ok, data) -> {
            ArrayList<Photo> photos = new ArrayList<>();
            if (ok && file.length() > 0) {
                photos.add(new Photo(file.getAbsolutePath()));
            }
            result(photos, listener);
        });
    }

    private static void result(ArrayList<Photo> photos, OnSelectListener listener) {
        if (photos.isEmpty()) {
            listener.onCancel();
        } else {
            listener.onResult(photos, true);
        }
    }
}
