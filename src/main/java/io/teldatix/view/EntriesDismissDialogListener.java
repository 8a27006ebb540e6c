/*
 * Dialog button handler that calls uninstallPackages on its entries view, whichever button index
 * it receives.
 */
package io.teldatix.view;

import android.content.DialogInterface;

class EntriesDismissDialogListener implements DialogInterface.OnClickListener {

    final EntriesView entries;

    EntriesDismissDialogListener(EntriesView entries) {
        this.entries = entries;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.entries.uninstallPackages();
    }

}
