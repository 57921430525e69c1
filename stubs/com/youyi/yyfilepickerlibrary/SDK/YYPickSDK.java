/**
 * Stands in for the maker's file picker library. Here: the system picker (ACTION_GET_CONTENT with
 * the MIME type of the extension) through YYProxyActivity; picked files are copied into the app's
 * files folder so the caller gets real paths.
 */
package com.youyi.yyfilepickerlibrary.SDK;

import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import com.youyi.yypermissionlibrary.SDK.YYProxyActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class YYPickSDK {
    private Context mContext;

    public interface OnPickListener {
        void result(boolean success, String msg, List<String> paths);
    }

    private YYPickSDK(Context context) {
        mContext = context;
    }

    public static YYPickSDK getInstance(Context context) {
        return new YYPickSDK(context);
    }

    // flag: 不用
    public void choseFile(String ext, final int count, boolean flag, final OnPickListener listener) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(mime != null ? mime : "*/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        if (count > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        final Context context = mContext;
        YYProxyActivity.startForResult(context, intent, (ok, data) -> {
            List<String> paths = ok ? YYProxyActivity.copyResult(context, data, new File(context.getFilesDir(), "pick"))
                    : new ArrayList<String>();
            if (paths.size() > count) {
                paths = paths.subList(0, count);
            }
            listener.result(!paths.isEmpty(), paths.isEmpty() ? "未选择文件" : "", paths);
        });
    }
}
