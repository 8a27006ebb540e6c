/*
 * Receives row actions from the list adapter and forwards them to the fragment. A retry goes
 * through the metered-network check first, and an install takes the root batch path or the per-APK
 * installer window, depending on the mode.
 */
package io.teldatix.download;

class DownloadItemListener implements DownloadListAdapter.ItemActionListener {

    final DownloadFragment fragment;

    DownloadItemListener(DownloadFragment downloadFragment) {
        fragment = downloadFragment;
    }

    final void startDownloadTask(DownloadTask task) {
        fragment.startDownload(task);
    }

    @Override
    public void onRetryDownload(DownloadTask task) {
        fragment.checkMeteredNetwork(new VerifyCompleteRunnable(this, task), null);
    }

    @Override
    public void onInstall(DownloadTask task) {
        if (fragment.isRootMode()) {
            fragment.startInstall();
        } else {
            fragment.showInstallWindow(task);
        }
    }
}
