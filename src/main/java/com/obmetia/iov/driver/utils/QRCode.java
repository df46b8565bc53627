/*
 * Renders a string as a square black-and-white QR code bitmap and stamps a logo over its centre,
 * all in one static call. ZXing first encodes the text into a module matrix. That matrix is then
 * copied pixel by pixel into an ARGB bitmap, and the logo is drawn on top through a Canvas.
 */
package com.obmetia.iov.driver.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QRCode {

    /** QR code of the text, size x size pixels, with the logo at a fifth of the size in the centre. */
    public static Bitmap createQRCodeWithLogo(String content, int size, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Level H is ZXing's highest error correction, so scanners can still read the code while
        // the logo covers its middle.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            // ZXing scales the modules to the requested width and height, so the matrix can be
            // read at every x and y below size.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            // Callers get null when encoding fails and must check for it.
            return null;
        }
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Row-major index: pixel (x, y) sits at y * size + x, which is the layout
                // setPixels reads with a stride of size.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        // For size 500, half is 50 and c is 250, so the logo fills 200 to 300 on both axes: 100
        // pixels, a fifth of the side.
        int half = size / 10;
        int c = size / 2;
        new Canvas(bitmap).drawBitmap(logo, null, new Rect(c - half, c - half, c + half, c + half), null);
        return bitmap;
    }
}
