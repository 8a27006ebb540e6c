/*
 * Carries a task and one listener so a cancel event can be posted to a Handler and delivered as
 * onTaskCancelled.
 */
package io.teldatix.downloader;

import io.teldatix.downloader.utils.DownloadListener;

class CancelledRunnable implements Runnable {

    final DownloadListener callback;
    final DownloadTask task;

    CancelledRunnable(DownloadTask task, DownloadListener callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onTaskCancelled(task);
    }
}
