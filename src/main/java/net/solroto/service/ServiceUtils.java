/*
 * Looks a service up by class name among those ActivityManager reports as running.
 */
package net.solroto.service;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 服务工具类
 */
public class ServiceUtils {

    /**
     * True while a service whose class name is className runs.
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service rather than a capped number.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Exact, case-sensitive match on the full class name.
            if (className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
