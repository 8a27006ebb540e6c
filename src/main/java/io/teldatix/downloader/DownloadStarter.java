/*
 * Thread that runs downloadFrom from the task's url with a redirect count of zero.
 */
package io.teldatix.downloader;

class DownloadStarter extends Thread {

    final DownloadTask task;

    DownloadStarter(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.downloadFrom(task.url, 0);
    }
}
