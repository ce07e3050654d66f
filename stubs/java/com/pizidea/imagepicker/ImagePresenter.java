package com.pizidea.imagepicker;

import android.widget.ImageView;

/**
 * Stand-in for the com.pizidea image picker library: shows a local picture in an ImageView.
 */
public interface ImagePresenter {

    void onPresentImage(ImageView imageView, String path);
}
