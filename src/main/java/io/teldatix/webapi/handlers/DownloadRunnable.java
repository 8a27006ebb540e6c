package io.teldatix.webapi.handlers;

final class DownloadRunnable implements Runnable {
    final String url;
    final String path;
    final WebApiContext host;

    DownloadRunnable(String url, String path, WebApiContext host) {

        this.url = url;
        this.path = path;
        this.host = host;
    }


    @Override
    public void run()
    {

        WebApiDispatcher.downloadFile(url, path, host);
    }
}
