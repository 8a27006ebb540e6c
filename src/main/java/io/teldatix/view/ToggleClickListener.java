/*
 * Toggles the entries popup. The toggle view's tag holds the open flag: true collapses the view,
 * false shows the popup. A tag that is not a Boolean, or is null, throws here.
 */
package io.teldatix.view;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

    final EntriesView entries;
    final View toggleView;

    ToggleClickListener(EntriesView entries, View toggleView) {
        this.entries = entries;
        this.toggleView = toggleView;
    }

    @Override
    public void onClick(View v) {
        if ((Boolean) toggleView.getTag()) {
            this.entries.collapse();
        } else {
            this.entries.showPopup();
        }
    }

}
