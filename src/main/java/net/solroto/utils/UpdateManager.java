package net.solroto.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 版本更新
 */
public class UpdateManager {

    /**
     * The installed versionCode (the manifest's), 0 if the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
