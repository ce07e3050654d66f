package org.haitao.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the private org.haitao common utils library: short and long toasts shown with the
 * Context given to init.
 */
public class ToastUtil {

    private static Context context;

    public static void init(Context context) {
        ToastUtil.context = context;
    }

    public static void shortShowToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void longShowToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
