package com.pizidea.imagepicker;

import android.graphics.Bitmap;

import com.pizidea.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the com.pizidea image picker library: the picker's shared state (select mode,
 * camera flag, selected images) and its listeners. The album screen is net.solroto.image.ImagesGridActivity.
 */
public class AndroidImagePicker {

    public interface OnPictureTakeCompleteListener {
        void onPictureTakeComplete(String picturePath);
    }

    public interface OnImageCropCompleteListener {
        void onImageCropComplete(Bitmap bmp, float ratio);
    }

    public interface OnImagePickCompleteListener {
        void onImagePickComplete(List<ImageItem> items);
    }

    private static final AndroidImagePicker INSTANCE = new AndroidImagePicker();

    /** 0 single, 1 multiple. */
    private int selectMode;
    private boolean shouldShowCamera = true;
    private final List<ImageItem> selectedImages = new ArrayList<>();
    private final List<OnImageCropCompleteListener> cropListeners = new ArrayList<>();
    private OnPictureTakeCompleteListener pictureTakeListener;
    private OnImagePickCompleteListener imagePickListener;

    public static AndroidImagePicker getInstance() {
        return INSTANCE;
    }

    public int getSelectMode() {
        return selectMode;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public boolean isShouldShowCamera() {
        return shouldShowCamera;
    }

    public void setShouldShowCamera(boolean shouldShowCamera) {
        this.shouldShowCamera = shouldShowCamera;
    }

    /** The live list the album screen fills. */
    public List<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    public void clearSelectedImages() {
        selectedImages.clear();
    }

    public void addOnImageCropCompleteListener(OnImageCropCompleteListener l) {
        cropListeners.add(l);
    }

    public void removeOnImageCropCompleteListener(OnImageCropCompleteListener l) {
        cropListeners.remove(l);
    }

    public void setOnPictureTakeCompleteListener(OnPictureTakeCompleteListener l) {
        pictureTakeListener = l;
    }

    public void deleteOnPictureTakeCompleteListener(OnPictureTakeCompleteListener l) {
        if (pictureTakeListener == l) pictureTakeListener = null;
    }

    public void setOnImagePickCompleteListener(OnImagePickCompleteListener l) {
        imagePickListener = l;
    }

    public void deleteOnImagePickCompleteListener(OnImagePickCompleteListener l) {
        if (imagePickListener == l) imagePickListener = null;
    }

    /** Called by the album screen when the user confirms a pick. */
    public void notifyImagePickComplete(List<ImageItem> items) {
        if (imagePickListener != null) imagePickListener.onImagePickComplete(items);
    }
}
