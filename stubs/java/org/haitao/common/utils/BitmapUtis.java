package org.haitao.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the private org.haitao common utils library: scales a picture to fit within the
 * bounds, writes it as a JPEG into the image cache folder and answers later on the main thread.
 */
public class BitmapUtis {

    public interface CompressCallback {
        void onsucces(String path);

        void onfail();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The callback always runs after compress has returned, through a post to the main looper. */
    public static void compress(String path, int maxWidth, int maxHeight, final CompressCallback callback) {
        final String out = write(path, maxWidth, maxHeight);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (out != null) {
                    callback.onsucces(out);
                } else {
                    callback.onfail();
                }
            }
        });
    }

    private static String write(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return null;
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        try {
            File file = File.createTempFile("compress_", ".jpg", FileUtils.getImageFile());
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            } finally {
                fos.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
