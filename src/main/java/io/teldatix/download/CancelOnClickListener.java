/*
 * Negative button of the metered-network dialog: it clears the fragment's metered consent, so the
 * next check asks again off Wi-Fi, then runs the cancel action if one was given.
 */
package io.teldatix.download;

import android.content.DialogInterface;

class CancelOnClickListener implements DialogInterface.OnClickListener {

    final DownloadFragment fragment;
    final Runnable onCancel;

    CancelOnClickListener(DownloadFragment downloadFragment, Runnable runnable) {
        fragment = downloadFragment;
        onCancel = runnable;
    }

    @Override  // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.meteredAllowed = false;
        if (onCancel != null) {
            onCancel.run();
        }
    }
}
