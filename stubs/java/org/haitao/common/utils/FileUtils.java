package org.haitao.common.utils;

import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Stand-in for the private org.haitao common utils library: the app's folder on external storage
 * (named by setRootPathName) and its image cache folder.
 */
public class FileUtils {

    private static String rootPathName;

    public static void setRootPathName(String name) {
        rootPathName = name;
    }

    /** The image cache folder, made if missing. */
    public static File getImageFile() {
        File dir = new File(new File(Environment.getExternalStorageDirectory(), rootPathName), "image");
        dir.mkdirs();
        return dir;
    }

    /** Size of the image cache in megabytes, e.g. "1.2m". */
    public static String getCacheSize() {
        return String.format(Locale.US, "%.1fm", size(getImageFile()) / 1024f / 1024f);
    }

    public static void cleanImageCache() {
        delete(getImageFile());
    }

    private static long size(File file) {
        if (file.isFile()) return file.length();
        long sum = 0;
        File[] children = file.listFiles();
        if (children != null) for (File child : children) sum += size(child);
        return sum;
    }

    /** Deletes everything inside dir, keeping dir itself. */
    private static void delete(File dir) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            delete(child);
            child.delete();
        }
    }
}
