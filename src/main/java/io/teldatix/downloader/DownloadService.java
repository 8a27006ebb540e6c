/*
 * DownloaderManager starts this service with the task URL as an extra. Each start looks up the
 * task and attaches a NotificationCallback whose builder uses the channel named by TAG; from then
 * on, that callback updates the notification. On Android O and later, onCreate creates the
 * low-importance channel before any builder posts to it.
 */
package io.teldatix.downloader;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import io.teldatix.R;

/**
 * Shows a progress notification for each download started with showNotification.
 */
public class DownloadService extends Service {

    /**
     * Also serves as the notification channel id.
     */
    static final String TAG = "DownloadService";
    NotificationManagerCompat notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = NotificationManagerCompat.from(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(TAG, getString(R.string.version_update__notification), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a URL the manager no longer knows attaches nothing.
        DownloadTask task = intent == null ? null : DownloaderManager.getInstance(this).getTask(intent.getStringExtra("url"));
        if (task != null) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, TAG)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(task.notificationTitle)
                    .setContentIntent(task.pendingIntent)
                    .setOnlyAlertOnce(true);
            task.addCallback(new NotificationCallback(this, TAG, builder));
        }
        // If the system kills the service, it is not restarted.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the service is only started.
        return null;
    }
}
