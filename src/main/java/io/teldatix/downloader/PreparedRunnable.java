/*
 * Posted by downloadFrom when the reported file length is zero or less; running it delivers
 * onTaskPaused to one listener.
 */
package io.teldatix.downloader;

import io.teldatix.downloader.utils.DownloadListener;

class PreparedRunnable implements Runnable {

    final DownloadListener callback;
    final DownloadTask task;

    PreparedRunnable(DownloadTask task, DownloadListener callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onTaskPaused(task);
    }
}
