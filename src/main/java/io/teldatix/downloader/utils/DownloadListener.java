package io.teldatix.downloader.utils;

import io.teldatix.downloader.DownloadTask;

import java.io.File;

/**
 * Callbacks of a download, delivered on the main thread. Listeners with the same tag replace each
 * other on a task.
 */
public abstract class DownloadListener {

    private Object tag;

    public DownloadListener() {
    }

    public DownloadListener(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void onProgress(DownloadTask task, long downloadedLength, long fileLength, long speed) {
    }

    public void onTaskStart(DownloadTask task) {
    }

    public void onTaskPaused(DownloadTask task) {
    }

    public void onTaskCancelled(DownloadTask task) {
    }

    public void onTaskEmpty(DownloadTask task) {
    }

    public void onTaskFinished(DownloadTask task, File file) {
    }

    public void onTaskError(DownloadTask task, Exception e) {
    }
}
