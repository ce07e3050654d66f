package com.zxc.layout.autolayout.config;

import android.content.Context;

/**
 * Stand-in for the private com.zxc AutoLayout library's config: nothing to set up, as the layouts
 * need no scaling.
 */
public class AutoLayoutConifg {

    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
