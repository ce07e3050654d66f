package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the JPush (Jiguang) push SDK: the push service is not rebuilt. init makes a
 * registration id once per install and keeps it in SharedPreferences.
 */
public class JPushInterface {

    private static final String KEY = "registration_id";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        if (!prefs(context).contains(KEY)) {
            prefs(context).edit().putString(KEY, UUID.randomUUID().toString().replace("-", "")).commit();
        }
    }

    /** "" before init. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY, "");
    }
}
