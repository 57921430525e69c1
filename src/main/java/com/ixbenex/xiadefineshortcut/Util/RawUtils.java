/*
 * Copies every raw resource of the app into the app's files directory under its packaged file
 * name. It finds the resources by reflection over the generated R$raw class, resolves each id to
 * its packaged path, and streams the bytes across in 8 KB chunks.
 */
package com.ixbenex.xiadefineshortcut.Util;

import android.content.Context;
import android.util.TypedValue;

import com.ixbenex.xiadefineshortcut.AD.MyApp;
import com.ixbenex.xiadefineshortcut.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

public class RawUtils {

    // 把应用的raw资源都复制到files目录（用原文件名）；没有raw资源时什么都不做
    public static void getAllRawFile() {
        Class<?> raw;
        try {
            // An app with no raw resources has no R$raw class, so the method returns without
            // copying.
            raw = Class.forName(R.class.getName() + "$raw");
        } catch (ClassNotFoundException e) {
            return;
        }
        Context context = MyApp.getContext();
        for (Field field : raw.getFields()) {
            try {
                int id = field.getInt(null);
                TypedValue value = new TypedValue();
                context.getResources().getValue(id, value, true);
                // The resolved value's string is the packaged path of the resource; only its last
                // name part is kept for the target file.
                File file = new File(context.getFilesDir(), new File(value.string.toString()).getName());
                try (InputStream in = context.getResources().openRawResource(id);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                }
            } catch (Exception e) {
                // An existing target file is overwritten; a failure on one resource is printed,
                // and the loop goes on with the next.
                e.printStackTrace();
            }
        }
    }
}
