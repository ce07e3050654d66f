package com.pizidea.imagepicker;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Stand-in for the com.pizidea image picker library: an ImagePresenter loading through
 * Universal Image Loader.
 */
public class UilImagePresenter implements ImagePresenter {

    @Override
    public void onPresentImage(ImageView imageView, String path) {
        ImageLoader.getInstance().displayImage("file://" + path, imageView);
    }
}
