package org.haitao.common.utils;

import android.content.Context;

/**
 * Stand-in for the private org.haitao common utils library: dp to pixels and the screen width, from
 * the display metrics.
 */
public class PixelUtil {

    public static int dp2px(Context context, float dp) {
        return Math.round(context.getResources().getDisplayMetrics().density * dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
