/*
 * Writes a string as UTF-8 bytes to a file, replacing any earlier content, and offers a variant
 * that targets the app's private files directory under a given name. saveStringToFile passes I/O
 * errors to the caller. saveAPPFile prints them and returns null instead.
 */
package com.ixbenex.xiadefineshortcut.Util;

import com.ixbenex.xiadefineshortcut.AD.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    public static void saveStringToFile(String content, File file) throws IOException {
        // Opening without append truncates the file first, and try-with-resources closes it even
        // if write throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    // 存到应用的files目录，返回绝对路径，失败返回null
    public static String saveAPPFile(String name, String content) {
        File file = new File(MyApp.getContext().getFilesDir(), name);
        try {
            saveStringToFile(content, file);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
