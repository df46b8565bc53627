// Stand-in for the picture selector library: opens the platform's image picker for a result and
// turns the result into LocalMedia (with a compressed copy when asked).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    /** Settings of the last picker opened, read back when its result arrives. */
    static Context context;
    static boolean compress;
    static int minimumCompressSize;

    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** mimeType 1: images (the only kind the picker offers). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this);
    }

    /** The picked picture of a result intent; empty when there is none. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> list = new ArrayList<>();
        Uri uri = data == null ? null : data.getData();
        if (uri == null || context == null) {
            return list;
        }
        try {
            String path = "content".equals(uri.getScheme()) ? copy(uri) : uri.getPath();
            list.add(new LocalMedia(path, compress ? compress(path) : null));
        } catch (IOException e) {
            // An unreadable pick gives no result.
        }
        return list;
    }

    private static String copy(Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return write(in, "picked_");
        }
    }

    /** Writes a copy: a JPEG at quality 80, or the bytes as they are for files under
     * minimumCompressSize KB and for what does not decode as a picture. */
    private static String compress(String path) throws IOException {
        File source = new File(path);
        Bitmap bitmap = source.length() < minimumCompressSize * 1024L ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            try (InputStream in = new FileInputStream(source)) {
                return write(in, "compress_");
            }
        }
        File out = new File(context.getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        }
        return out.getPath();
    }

    private static String write(InputStream in, String prefix) throws IOException {
        File out = new File(context.getCacheDir(), prefix + System.nanoTime() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                os.write(buf, 0, n);
            }
        }
        return out.getPath();
    }
}
