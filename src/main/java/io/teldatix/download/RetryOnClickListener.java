/*
 * Positive button of the fragment's retry dialog; it runs the stored action, which for a
 * download-directory failure rebuilds the tasks with the same inputs.
 */
package io.teldatix.download;

import android.content.DialogInterface;

class RetryOnClickListener implements DialogInterface.OnClickListener {

    final DownloadFragment fragment;
    final Runnable onRetry;

    RetryOnClickListener(DownloadFragment downloadFragment, Runnable runnable) {
        fragment = downloadFragment;
        onRetry = runnable;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        onRetry.run();
    }
}
