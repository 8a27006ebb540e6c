/*
 * Handles a click on an item of the entries view: asks the view to show its uninstall prompt, then
 * calls collapseDelayed.
 */
package io.teldatix.view;

import android.view.View;

import io.teldatix.common.view.ClickListener;

class ClearItemClickListener extends ClickListener {

    final EntriesView entries;

    ClearItemClickListener(EntriesView entries) {
        this.entries = entries;
    }

    @Override
    protected void onClicked(View view) {
        this.entries.showUninstallPrompt();
        this.entries.collapseDelayed();
    }

}
