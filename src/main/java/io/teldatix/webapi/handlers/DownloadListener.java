/*
 * Relays one download task's events to the page under a single callback id. Progress and
 * completion are forwarded as DownloadResult values, while pause, cancel and error all collapse
 * into a single network-failure report.
 */
package io.teldatix.webapi.handlers;

import io.teldatix.R;
import io.teldatix.downloader.DownloadTask;
import io.teldatix.webapi.handlers.result.DownloadResult;

import java.io.File;

final class DownloadListener extends io.teldatix.downloader.utils.DownloadListener {
    final WebApiContext host;
    final String callbackId;
    /**
     * Set by the first failure report. It gates only failures, so progress and completion reports
     * are never held back by it.
     */
    private boolean finished = false;


    DownloadListener(WebApiContext host, String callbackId) {
        this.host = host;
        this.callbackId = callbackId;
    }

    // Reports the failure only once per task.
    private void reportFailure(DownloadTask task) {
        // Example: a pause followed by a cancel yields one failed result, and the cancel returns
        // here.
        if (finished) {
            return;
        }
        finished = true;
        host.reportResult(callbackId,
                DownloadResult.failed(task.url, host.getAppContext()
                        .getString(R.string.download__network_failure)));
    }

    @Override
    public void onProgress(DownloadTask task, long progress, long contentLength, long speed) {
        reportResult(DownloadResult.downloading(task.url, task.fileName,
                progress, contentLength, speed));
    }

    @Override
    public void onTaskPaused(DownloadTask task) {
        // A pause counts as a failure too, so the page sees a paused download as ended.
        reportFailure(task);
    }

    @Override
    public void onTaskCancelled(DownloadTask task) {
        this.reportFailure(task);
    }

    @Override
    public void onTaskFinished(DownloadTask task, File file) {

        // Sends the absolute path of the downloaded file together with the source URL.
        reportResult(DownloadResult.completed(task.url, file.getAbsolutePath()));
    }

    @Override
    public void onTaskError(DownloadTask task, Exception e) {
        reportFailure(task);
    }

    /**
     * Nothing is sent on start; the page first hears of the task through onProgress or a failure.
     */
    @Override
    public void onTaskStart(DownloadTask task) {
    }

    private void reportResult(DownloadResult result) {
        host.reportResult(callbackId, result);
    }
}
