/*
 * Handles a click on an item of the entries view: opens AboutActivity from the host given by the
 * view's callback, passing null, then calls collapseDelayed.
 */
package io.teldatix.view;

import android.view.View;

import io.teldatix.activity.AboutActivity;
import io.teldatix.common.view.ClickListener;

class AboutItemClickListener extends ClickListener {

    final EntriesView entries;

    AboutItemClickListener(EntriesView entries) {
        this.entries = entries;
    }

    @Override
    protected void onClicked(View view) {
        AboutActivity.start(this.entries.callback.getHost(), null);
        this.entries.collapseDelayed();
    }

}
