/*
 * Posted by SpeedTimerTask to deliver onProgress on the Handler's thread; it reads downloadedBytes
 * and fileLength when it runs, while the speed is fixed when posted.
 */
package io.teldatix.downloader;

import io.teldatix.downloader.utils.DownloadListener;

class ProgressRunnable implements Runnable {

    final DownloadListener callback;
    final SpeedTimerTask timerTask;
    final long speed;

    ProgressRunnable(SpeedTimerTask timerTask, DownloadListener callback, long speed) {
        this.timerTask = timerTask;
        this.callback = callback;
        this.speed = speed;
    }

    @Override
    public void run() {
        callback.onProgress(timerTask.task, timerTask.task.downloadedBytes, timerTask.task.fileLength, speed);
    }
}
