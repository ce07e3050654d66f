package net.solroto.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * App-wide helpers: the shared context, one wait dialog at a time, time texts, version name and
 * list sizing.
 */
public class Tools {
    private static Context context;
    private static ProgressDialog waitDialog;
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void setContext(Context context) {
        Tools.context = context;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Shows a modal wait dialog with the message, closing any earlier one first.
     */
    public static void showWaitDialog(Context context, String message) {
        dismissWaitDialog();
        waitDialog = new ProgressDialog(context);
        waitDialog.setMessage(message);
        waitDialog.setCancelable(false);
        waitDialog.show();
    }

    public static void showDialog(Context context) {
        showWaitDialog(context, "加载中...");
    }

    public static void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        waitDialog = null;
    }

    /**
     * Whether the package is installed.
     */
    public static boolean isExist(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * yyyy-MM-dd HH:mm
     */
    public static String getTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    /**
     * yyyy-MM-dd HH:mm:ss; callers cut the seconds off.
     */
    public static String priseTimeToString(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    /**
     * MM-dd HH:mm, for comment times.
     */
    public static String priseTimeToString2(long time) {
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
    }

    /**
     * Sets the list's height to the sum of its rows and dividers, so a list inside a scrolling
     * parent shows every row.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    public static void runOnUI(Runnable runnable) {
        handler.post(runnable);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
