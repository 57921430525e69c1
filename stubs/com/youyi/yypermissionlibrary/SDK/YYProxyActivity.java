/**
 * Stands in for the maker's permission/picker screens: one translucent proxy activity that either
 * asks for runtime permissions or starts an Intent for its result (system picker, camera), hands
 * the answer to the pending static callback and finishes.
 */
package com.youyi.yypermissionlibrary.SDK;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class YYProxyActivity extends Activity {
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final String EXTRA_INTENT = "intent";
    private static OnProxyListener mListener;

    public interface OnProxyListener {
        void result(boolean ok, Intent data);
    }

    public static void requestPermissions(Context context, String[] permissions, OnProxyListener listener) {
        start(context, new Intent().putExtra(EXTRA_PERMISSIONS, permissions), listener);
    }

    public static void startForResult(Context context, Intent intent, OnProxyListener listener) {
        start(context, new Intent().putExtra(EXTRA_INTENT, intent), listener);
    }

    private static void start(Context context, Intent intent, OnProxyListener listener) {
        mListener = listener;
        intent.setClass(context, YYProxyActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return; // 重建：请求已经发出
        }
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (permissions != null) {
            requestPermissions(permissions, 1);
            return;
        }
        try {
            startActivityForResult(getIntent().getParcelableExtra(EXTRA_INTENT), 1);
        } catch (Exception e) {
            e.printStackTrace();
            done(false, null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            granted &= r == PackageManager.PERMISSION_GRANTED;
        }
        done(granted, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        done(resultCode == RESULT_OK, data);
    }

    private void done(boolean ok, Intent data) {
        OnProxyListener listener = mListener;
        mListener = null;
        finish();
        if (listener != null) {
            listener.result(ok, data);
        }
    }

    /**
     * Copies every picked content Uri of a picker result (ClipData or data) into dir, so callers
     * get real file paths; unreadable ones are left out.
     */
    public static ArrayList<String> copyResult(Context context, Intent data, File dir) {
        ArrayList<Uri> uris = new ArrayList<>();
        if (data != null && data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            String path = copyToFile(context, uri, dir);
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    // 以显示名（加时间前缀）复制到 dir，读不了返回 null
    private static String copyToFile(Context context, Uri uri, File dir) {
        String name = uri.getLastPathSegment();
        try (Cursor c = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null) {
                name = c.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dir.mkdirs();
        File file = new File(dir, System.nanoTime() + "_" + new File(String.valueOf(name)).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
    }
}
