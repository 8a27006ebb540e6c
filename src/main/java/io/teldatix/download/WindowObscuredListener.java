/*
 * Callbacks of the dialog shown before each non-root APK install. Retry launches the system
 * installer for the task's file: on success the task becomes 2 and pendingRootlessInstall is
 * cleared, and if launching fails the file is treated as missing. Cancel marks the task failed and
 * redraws it.
 */
package io.teldatix.download;

import io.teldatix.R;
import io.teldatix.support.ApkInstaller;
import io.teldatix.widgets.WindowObscuredDialog;

class WindowObscuredListener implements WindowObscuredDialog.RetryCallback {

    final DownloadFragment fragment;
    final DownloadTask task;

    WindowObscuredListener(DownloadFragment downloadFragment, DownloadTask downloadTask) {
        fragment = downloadFragment;
        task = downloadTask;
    }

    @Override
    public void onRetry() {
        int index = fragment.tasks.indexOf(task);
        // The started-installation toast appears only for the first task in the list.
        if (index == 0) {
            fragment.showMessage(fragment.getString(R.string.download__completed_and_installation_started_non_root));
        }
        if (ApkInstaller.installApk(fragment.getActivity(), task.filePath)) {
            task.installState = 2;
            fragment.pendingRootlessInstall = false;
        } else {
            fragment.handleMissingFile(task);
        }
    }

    @Override
    public void onCancel() {
        task.installState = 3;
        fragment.adapter.notifyItemChanged(fragment.tasks.indexOf(task));
    }
}
