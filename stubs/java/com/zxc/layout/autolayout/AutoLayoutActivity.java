package com.zxc.layout.autolayout;

import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for the private com.zxc AutoLayout library: a plain FragmentActivity (the layouts are
 * written in dp and need no scaling).
 */
public class AutoLayoutActivity extends FragmentActivity {
}
