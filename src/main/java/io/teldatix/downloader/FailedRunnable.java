/*
 * Wraps a task, listener and exception so DownloadTask.notifyFailed can post the failure to a
 * Handler; running it calls onTaskError with that exception.
 */
package io.teldatix.downloader;

import io.teldatix.downloader.utils.DownloadListener;

class FailedRunnable implements Runnable {
    final DownloadListener callback;
    final DownloadTask task;
    final Exception exception;

    FailedRunnable(DownloadTask task, DownloadListener callback, Exception exception) {
        this.task = task;
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        callback.onTaskError(task, exception);
    }
}
