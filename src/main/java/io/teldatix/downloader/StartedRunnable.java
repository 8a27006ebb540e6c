/*
 * Posted by DownloadTask.notifyStarted for each listener not excluded by tag; running it delivers
 * onTaskStart to that one listener.
 */
package io.teldatix.downloader;

import io.teldatix.downloader.utils.DownloadListener;

class StartedRunnable implements Runnable {

    final DownloadListener callback;
    final DownloadTask task;

    StartedRunnable(DownloadTask task, DownloadListener callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onTaskStart(task);
    }
}
