/**
 * Stands in for the app's client of a cloud OCR service, which can't be had here: the picture is
 * read by Debian's tesseract (chi_sim+eng) on a background thread, and the recognised text (or
 * "识别失败") is reported on the main thread.
 */
package com.ixbenex.xiadefineshortcut.ToolOCR;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

public class OCRSDK {
    private static final OCRSDK mInstance = new OCRSDK();

    public interface OnORCResultListener {
        void result(String text);
    }

    public static OCRSDK getInstance() {
        return mInstance;
    }

    // 云端服务的初始化，这里无事可做
    public void init() {
    }

    public void startOCR(Context context, final String path, final OnORCResultListener listener) {
        new Thread(() -> {
            String text;
            try {
                Process process = new ProcessBuilder("tesseract", path, "stdout", "-l", "chi_sim+eng")
                        .redirectError(new File("/dev/null")).start();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = process.getInputStream()) {
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
                text = process.waitFor() == 0 ? out.toString("UTF-8").trim() : "识别失败";
            } catch (Exception e) {
                e.printStackTrace();
                text = "识别失败";
            }
            final String result = text;
            new Handler(Looper.getMainLooper()).post(() -> listener.result(result));
        }).start();
    }
}
