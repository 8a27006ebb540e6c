/*
 * Turns the downloader's listener callbacks into calls on DownloadFragment, keyed by the task URL.
 * Progress and finish go to updateProgress with the file's absolute path. Error, pause and cancel
 * all go to handleDownloadFailure, so the row treats a pause like a failure.
 */
package io.teldatix.download;

import io.teldatix.downloader.DownloadTask;
import io.teldatix.downloader.utils.DownloadListener;

import java.io.File;

/**
 * Passes the downloader's progress and results to the fragment's rows, matched by URL.
 */
class DownloadCallback extends DownloadListener {

    final DownloadFragment fragment;

    DownloadCallback(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(DownloadTask task, long downloadedLength, long fileLength, long speed) {
        fragment.updateProgress(task.url, new File(task.dir, task.fileName).getAbsolutePath(), downloadedLength, fileLength, speed, false);
    }

    @Override
    public void onTaskFinished(DownloadTask task, File file) {
        // On finish, both the downloaded and total lengths are the final file's size and the speed
        // is 0, so the two lengths match.
        fragment.updateProgress(task.url, file.getAbsolutePath(), file.length(), file.length(), 0, true);
    }

    @Override
    public void onTaskError(DownloadTask task, Exception e) {
        fragment.handleDownloadFailure(task.url);
    }

    @Override
    public void onTaskPaused(DownloadTask task) {
        fragment.handleDownloadFailure(task.url);
    }

    @Override
    public void onTaskCancelled(DownloadTask task) {
        fragment.handleDownloadFailure(task.url);
    }
}
