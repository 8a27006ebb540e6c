/*
 * Posted 600 ms after every task verifies; it starts the install phase through onInstallReady.
 */
package io.teldatix.download;

class InstallCheckRunnable implements Runnable {

    final DownloadFragment fragment;

    InstallCheckRunnable(DownloadFragment downloadFragment) {
        fragment = downloadFragment;
    }

    @Override  // java.lang.Runnable
    public void run() {
        fragment.onInstallReady();
    }
}
