package io.teldatix.download;

/**
 * Downloads the row's file again once the metered-network check allows it.
 */
class VerifyCompleteRunnable implements Runnable {

    final DownloadItemListener listener;
    final DownloadTask task;

    VerifyCompleteRunnable(DownloadItemListener listener, DownloadTask task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public void run() {
        listener.startDownloadTask(task);
    }
}
