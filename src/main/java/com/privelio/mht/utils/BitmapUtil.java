package com.privelio.mht.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.privelio.mht.global.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    private static final int MAX_SIDE = 1280;
    private static int count;

    /**
     * Writes a JPEG copy of the image, scaled down by powers of two to at most 1280 px a side,
     * into the cache directory under a new name each time. Returns the copy's path, or the
     * original path when the image cannot be read or written.
     */
    public static String compressImageUpload(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File file = new File(Application.getInstance().getCacheDir(),
                "upload_" + System.currentTimeMillis() + "_" + (++count) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return path;
        } finally {
            bitmap.recycle();
        }
        return file.getPath();
    }
}
