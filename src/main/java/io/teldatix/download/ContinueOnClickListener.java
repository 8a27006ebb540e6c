/*
 * Positive button of the metered-network dialog: it records consent on the fragment, so later
 * checks run their action without asking, then runs the continue action if one was given.
 */
package io.teldatix.download;

import android.content.DialogInterface;

class ContinueOnClickListener implements DialogInterface.OnClickListener {

    final DownloadFragment fragment;
    final Runnable onContinue;

    ContinueOnClickListener(DownloadFragment downloadFragment, Runnable runnable) {
        fragment = downloadFragment;
        onContinue = runnable;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.meteredAllowed = true;
        if (onContinue != null) {
            onContinue.run();
        }
    }
}
