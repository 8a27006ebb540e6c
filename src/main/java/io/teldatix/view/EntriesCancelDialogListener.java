/*
 * Dialog button handler that calls runRootUninstall on its entries view, whichever button index it
 * receives.
 */
package io.teldatix.view;

import android.content.DialogInterface;

class EntriesCancelDialogListener implements DialogInterface.OnClickListener {

    final EntriesView entries;

    EntriesCancelDialogListener(EntriesView entries) {
        this.entries = entries;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.entries.runRootUninstall();
    }

}
