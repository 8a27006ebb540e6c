/*
 * Restarts the whole update download from the error dialog's retry button by calling startDownload
 * on its owner.
 */
package io.teldatix.widgets;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {

    final AppUpdater owner;

    RetryClickListener(final AppUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i
    ) {
        owner.startDownload();
    }
}
