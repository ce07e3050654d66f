package org.haitao.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the private org.haitao common utils library: values kept in SharedPreferences,
 * DES-encrypted (CommonCipher) under this stand-in's own fixed key.
 */
public class SharedPreferencesUtil {

    private static final String NAME = "haitao_common";
    private static final String DES_KEY = "haitao.common";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveByDes(Context context, String key, String value) {
        prefs(context).edit().putString(key, CommonCipher.encrypt(DES_KEY, value)).commit();
    }

    /** null when nothing is kept under the key. */
    public static String getByDes(Context context, String key) {
        String value = prefs(context).getString(key, null);
        return value == null ? null : CommonCipher.decrypt(DES_KEY, value);
    }

    public static void delete(Context context, String key) {
        prefs(context).edit().remove(key).commit();
    }
}
