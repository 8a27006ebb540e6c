/*
 * Retry button handler for the uninstall error dialog. It reaches the entries view through its
 * EntriesErrorCallback and calls runRootUninstall again.
 */
package io.teldatix.view;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {

    final EntriesErrorCallback owner;

    RetryDialogListener(EntriesErrorCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.entries.runRootUninstall();
    }

}
