package io.teldatix.download;

class TaskFinishRunnable implements Runnable {

    final UiTaskUpdater host;
    final DownloadTask task;
    final boolean completed;

    TaskFinishRunnable(UiTaskUpdater uiTaskUpdater, DownloadTask downloadTask, boolean isCorrect) {
        host = uiTaskUpdater;
        task = downloadTask;
        completed = isCorrect;
    }

    @Override
    public void run() {
        // This runs later on the UI thread, so the fragment may have been detached since the
        // result arrived.
        if (host.fragment.isDetachedOrFinishing()) {
            return;
        }
        host.fragment.onTaskFinished(task, completed);
    }
}
