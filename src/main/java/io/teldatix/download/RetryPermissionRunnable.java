/*
 * Retry action for a failed download-directory check: it calls prepareTasks again with the same
 * file list, extras URL and extras checksum, so the directory check and filtering repeat.
 */
package io.teldatix.download;

import java.util.ArrayList;

class RetryPermissionRunnable implements Runnable {

    final DownloadFragment fragment;
    final ArrayList files;
    final String extrasUrl;
    final String extrasMd5;

    RetryPermissionRunnable(DownloadFragment downloadFragment, ArrayList files, String extrasUrl, String extrasMd5) {
        fragment = downloadFragment;
        this.files = files;
        this.extrasUrl = extrasUrl;
        this.extrasMd5 = extrasMd5;
    }

    @Override  // java.lang.Runnable
    public void run() {
        fragment.prepareTasks(files, extrasUrl, extrasMd5);
    }
}
