/*
 * Defers a download until storage permission is granted. run() hands the URL and callback id to
 * WebApiDispatcher.downloadFile, which attaches a listener and enqueues the task.
 */
package io.teldatix.webapi.handlers;

final class DownloadRunnable implements Runnable {
    final String url;
    final String callbackId;
    final WebApiContext host;

    DownloadRunnable(String url, String callbackId, WebApiContext host) {

        this.url = url;
        this.callbackId = callbackId;
        this.host = host;
    }


    @Override
    public void run()
    {

        WebApiDispatcher.downloadFile(url, callbackId, host);
    }
}
