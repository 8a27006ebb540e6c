package io.teldatix.downloader;

import io.teldatix.downloader.utils.DownloadListener;

class ProgressRunnable implements Runnable {

    final DownloadListener callback;
    final SpeedTimerTask task;
    final long speed;

    ProgressRunnable(SpeedTimerTask timerTask, DownloadListener callback, long speed) {
        this.task = timerTask;
        this.callback = callback;
        this.speed = speed;
    }

    @Override
    public void run() {
        callback.onProgress(task.task, task.task.downloadedBytes, task.task.fileLength, speed);
    }
}
