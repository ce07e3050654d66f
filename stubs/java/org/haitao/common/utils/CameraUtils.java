package org.haitao.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Stand-in for the private org.haitao common utils library: starts the camera (request code 1)
 * writing to a new file in the image cache folder, whose path is left in photoPath.
 */
public class CameraUtils {

    public static String photoPath;

    public static void takePhoto(Activity activity) {
        File file = new File(FileUtils.getImageFile(), "photo_" + System.currentTimeMillis() + ".jpg");
        photoPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, 1);
    }
}
