/*
 * Delivers one verification result on the UI thread, checking again that the fragment is attached,
 * because it may have detached after posting.
 */
package io.teldatix.download;

class TaskFinishRunnable implements Runnable {

    final UiTaskUpdater host;
    final DownloadTask task;
    final boolean verified;

    TaskFinishRunnable(UiTaskUpdater uiTaskUpdater, DownloadTask downloadTask, boolean verified) {
        host = uiTaskUpdater;
        task = downloadTask;
        this.verified = verified;
    }

    @Override
    public void run() {
        if (host.fragment.isDetachedOrFinishing()) {
            return;
        }
        host.fragment.onVerificationResult(task, verified);
    }
}
