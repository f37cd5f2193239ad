/*
 * Renders text as a QR code bitmap of the requested size using ZXing, with UTF-8 text, the highest
 * error-correction level and a one-module quiet zone. It returns null when the text is null or
 * empty or when encoding throws WriterException.
 */
package com.lorralix.easylight.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class CodeString {
    public static Bitmap createImage(String text, int width, int height) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            // 需要引入core包
            QRCodeWriter writer = new QRCodeWriter();

            // 把输入的文本转为二维码
            int BLACK = 0xff000000;
            int WHITE = 0xffffffff;
            int halfW = width / 2;
            int halfH = height / 2;

            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = writer.encode(text, BarcodeFormat.QR_CODE, width, height, hints);

            // Pixels are stored row by row at index y * width + x, so with width 200 the pixel at
            // x 3, y 2 is index 403; set modules become opaque black and all others opaque white.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (x >= halfW && x < halfW + 0 && y >= halfH
                            && y < halfH + 0) {
                        pixels[y * width + x] = BLACK;
                    } else {
                        if (matrix.get(x, y)) {
                            pixels[y * width + x] = BLACK;// 黑色色块像素设置
                        } else {
                            pixels[y * width + x] = WHITE;// 白色色块像素设置
                        }
                    }
                }
            }
            // ARGB_8888 keeps the full alpha byte of the packed colors written into pixels.
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
