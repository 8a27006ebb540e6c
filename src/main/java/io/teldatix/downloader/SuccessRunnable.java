/*
 * Posted by DownloadTask.notifySuccess after the .download file is renamed; running it hands the
 * final file to one listener through onTaskFinished.
 */
package io.teldatix.downloader;

import io.teldatix.downloader.utils.DownloadListener;

import java.io.File;

class SuccessRunnable implements Runnable {

    final DownloadListener callback;
    final DownloadTask task;
    final File file;

    SuccessRunnable(DownloadTask task, DownloadListener callback, File file) {
        this.task = task;
        this.callback = callback;
        this.file = file;
    }

    @Override
    public void run() {
        callback.onTaskFinished(task, file);
    }
}
