/*
 * Handles a click on an item of the entries view: opens FaqActivity from the host given by the
 * view's callback, passing null, then calls collapseDelayed.
 */
package io.teldatix.view;

import android.view.View;

import io.teldatix.activity.FaqActivity;
import io.teldatix.common.view.ClickListener;

class FaqItemClickListener extends ClickListener {

    final EntriesView entries;

    FaqItemClickListener(EntriesView entries) {
        this.entries = entries;
    }

    @Override
    protected void onClicked(View view) {
        FaqActivity.start(this.entries.callback.getHost(), null);
        this.entries.collapseDelayed();
    }

}
