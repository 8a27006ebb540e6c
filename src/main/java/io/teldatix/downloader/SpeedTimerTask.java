/*
 * Timer task that, every 16 ms while its DownloadTask runs, turns the change in downloadedBytes
 * into a smoothed bytes-per-second speed and posts it to each listener.
 */
package io.teldatix.downloader;

import android.os.Handler;

import io.teldatix.downloader.utils.DownloadListener;

import java.util.TimerTask;

class SpeedTimerTask extends TimerTask {

    final DownloadTask task;
    /**
     * Byte count seen on the previous tick; first set from resumeBytes so bytes already on disk
     * from an earlier run do not count as speed.
     */
    Long lastBytes = null;
    float smoothedSpeed = -1;

    SpeedTimerTask(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!task.running) {
            task.timer.cancel();
            return;
        }
        if (task.downloadedBytes != null && task.fileName != null && task.resumeBytes != null) {
            if (lastBytes == null) lastBytes = task.resumeBytes;
            if (task.callbacks.size() != 0) {
                long delta = task.downloadedBytes - lastBytes;
                if (delta < 0) delta = 0;
                // Bytes per 16 ms tick scaled to per second: 160 new bytes gives 160 * 1000 / 16 =
                // 10000.
                long instantSpeed = delta * 1000 / 16;

                // exponential smoothing of the speed
                long speed;
                if (task.downloadedBytes == 0) {
                    speed = 0;
                } else {
                    // Keeps 99% of the previous smoothed value and adds 1% of the new one; while
                    // smoothedSpeed is still -1, the instant speed alone is used.
                    speed = (long) (instantSpeed * 0.01f + (smoothedSpeed < 0 ? instantSpeed : smoothedSpeed) * 0.99f);
                }

                if (task.downloadedBytes != 0) this.smoothedSpeed = speed;

                Handler handler = task.getHandler();
                for (DownloadListener callback : task.callbacks) {
                    if (callback != null) {
                        handler.post(new ProgressRunnable(this, callback, speed));
                    }
                }
            }
            lastBytes = task.downloadedBytes;
        }
    }
}
