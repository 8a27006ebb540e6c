/*
 * Listener that mirrors a task's events in a status-bar notification and, on success, can open the
 * finished file. Each notification is posted and cancelled with the task URL as tag and its
 * hashCode as id, so every event for one task touches the same entry. Progress updates share one
 * builder, so speed text set on an earlier update stays on later ones.
 */
package io.teldatix.downloader;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import io.teldatix.downloader.utils.DownloadListener;
import io.teldatix.support.ApkInstaller;
import io.teldatix.util.StringUtils;

import java.io.File;

class NotificationCallback extends DownloadListener {

    final NotificationCompat.Builder builder;
    /**
     * elapsedRealtime of the last progress notify, used to limit updates to about one per second.
     */
    private long lastUpdateTime = 0;
    final DownloadService service;

    NotificationCallback(DownloadService service, Object tag, NotificationCompat.Builder builder) {
        super(tag);
        this.service = service;
        this.builder = builder;
    }

    @Override
    public void onProgress(DownloadTask task, long downloadedLength, long fileLength, long speed) {
        Logger.log(DownloadService.TAG, "update progress: " + downloadedLength + "/" + fileLength);
        // Skipping when fileLength is 0 avoids dividing by zero below; the time check drops
        // updates that come within 1000 ms of the last one.
        if (task.showNotification &&
                lastUpdateTime + 1000 < SystemClock.elapsedRealtime() &&
                fileLength != 0) {

            // Percent done, e.g. 250 of 1000 bytes gives 25.
            int progress = (int) (downloadedLength * 100 / fileLength);
            builder.setProgress(100, progress, false);

            if (speed != 0) {
                String speedString = StringUtils.formatSpeed(speed);
                builder.setContentText(speedString);
                NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                style.bigText(speedString);
                builder.setStyle(style);
            }

            service.notificationManager.notify(task.url, task.url.hashCode(), builder.build());
            lastUpdateTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onTaskPaused(DownloadTask task) {
        if (task.showNotification) {
            service.notificationManager.cancel(task.url, task.url.hashCode());
        }
    }

    @Override
    public void onTaskCancelled(DownloadTask task) {
        if (task.showNotification) {
            service.notificationManager.cancel(task.url, task.url.hashCode());
        }
    }

    @Override
    public void onTaskFinished(DownloadTask task, File file) {

        Logger.log(DownloadService.TAG, "download success: " + file.getAbsolutePath());
        if (task.showNotification) {
            service.notificationManager.cancel(task.url, task.url.hashCode());
        }
        if (task.autoOpenFile) {
            // Files ending in .apk go to the installer instead of a view intent.
            if (file.getName().endsWith(".apk")) {
                ApkInstaller.installApk(service, file.getAbsolutePath());
            } else {
                Intent it = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
                // A service is not an activity, so starting one from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Checking for a matching activity first keeps startActivity from throwing
                // ActivityNotFoundException when none can open this file type.
                if (service.getPackageManager().queryIntentActivities(it, 0).size() != 0) {
                    service.startActivity(it);
                }
            }
        }
    }

    @Override
    public void onTaskError(DownloadTask task, Exception e) {
        e.printStackTrace();
        Logger.log(DownloadService.TAG, task.url + " download failed.");
        if (task.showNotification) {
            service.notificationManager.cancel(task.url, task.url.hashCode());
        }
    }

    @Override
    public void onTaskStart(DownloadTask task) {
        if (task.showNotification) {
            service.notificationManager.notify(task.url, task.url.hashCode(), builder.build());
        }
    }
}
