/*
 * Runs each start request on its own thread: download opens a progress notification, copies the
 * HTTP body to a file in the app's external download folder, updates the bar as whole percentages
 * rise, then either launches the package installer or shows a failure text. The service stops
 * itself when that thread ends, whichever way it ends.
 */
package net.solroto.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.solroto.config.Config;
import net.solroto.zhaijubao.R;

import org.haitao.common.utils.AppLog;

/**
 * 下载新版本: fetches the apk at SERVICRINTENTURL into the app's download folder with its progress
 * in a notification, then opens the installer and stops itself.
 */
public class DownloadAppService extends Service {

    /**
     * Full class name, the form ServiceUtils.isServiceRunning compares against.
     */
    public static final String serviceName = DownloadAppService.class.getName();
    /**
     * Extra: the apk's URL (String).
     */
    public static final String SERVICRINTENTURL = "service_intent_url";
    /**
     * Extra: int id of this download, used as its notification id (MainActivityF sends 0).
     */
    public static final String SERVACESHARENAME = "service_share_name";

    private static final String CHANNEL = "download";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String url = intent.getStringExtra(SERVICRINTENTURL);
        // A missing id falls back to 0.
        final int id = intent.getIntExtra(SERVACESHARENAME, 0);
        // Network I/O must stay off the main thread, where onStartCommand runs.
        new Thread() {
            @Override
            public void run() {
                download(url, id);
            }
        }.start();
        // If the process is killed, the system does not restart the service, so an interrupted
        // download is not resumed.
        return START_NOT_STICKY;
    }

    private void download(String url, int id) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 a notification without a channel is not shown; creating an existing channel
        // again changes nothing.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, getString(R.string.download_channel),
                    NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.download_ing))
                .setProgress(100, 0, false);
        manager.notify(id, builder.build());
        // Fixed name, so each download overwrites the previous file.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), Config.APP_FILE_NAME);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // -1 when the server sends no length; then the bar stays at 0 until the end.
            int total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int len;
            int done = 0;
            int percent = 0;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                done += len;
                // Only a changed percentage is shown, so the notification is not flooded.
                if (total > 0 && done * 100L / total > percent) {
                    // Long arithmetic keeps done * 100 from overflowing int past about 21 MB; e.g.
                    // 3,000,000 of 10,000,000 bytes gives 30, shown only if above the last value.
                    percent = (int) (done * 100L / total);
                    manager.notify(id, builder.setProgress(100, percent, false).build());
                }
            }
            out.close();
            in.close();
            conn.disconnect();
            // A max of 0 removes the bar, leaving only the text.
            manager.notify(id, builder.setProgress(0, 0, false).setContentText(getString(R.string.download_done)).build());
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            // Needed because a Service has no task of its own to start an activity in.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(install);
        } catch (Exception e) {
            AppLog.e("download fail " + e);
            manager.notify(id, builder.setProgress(0, 0, false).setContentText(getString(R.string.download_fail)).build());
        }
        // Reached after success and failure alike.
        stopSelf();
    }
}
