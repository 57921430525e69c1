/**
 * Stands in for the maker's ZXing wrapper. QR codes are made and read with ZXing core; the camera
 * scan screen is replaced by the system picker (through YYProxyActivity): the QR code in the
 * picked picture is decoded.
 */
package com.ZxindSDK;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.youyi.yypermissionlibrary.SDK.YYProxyActivity;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public class ZxingSdk {
    private Context mContext;

    public interface OnZxingResultListener {
        void result(String text);
    }

    private ZxingSdk(Context context) {
        mContext = context;
    }

    public static ZxingSdk getInstance(Context context) {
        return new ZxingSdk(context);
    }

    // 生成二维码（纠错级别 H），logo 画在中间；失败返回 null
    public static Bitmap createQRCode(String text, int size, Bitmap logo) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            if (logo != null) {
                int logoSize = size / 5;
                new Canvas(bitmap).drawBitmap(logo, null, new Rect((size - logoSize) / 2, (size - logoSize) / 2, (size + logoSize) / 2, (size + logoSize) / 2), null);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // flag: 不用。取消选择时不回调
    public void startScan(boolean flag, final OnZxingResultListener listener) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        final Context context = mContext;
        YYProxyActivity.startForResult(context, intent, (ok, data) -> {
            if (ok && data != null && data.getData() != null) {
                listener.result(decode(context, data));
            }
        });
    }

    private static String decode(Context context, Intent data) {
        try (InputStream in = context.getContentResolver().openInputStream(data.getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
            return new QRCodeReader().decode(binary, hints).getText();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
