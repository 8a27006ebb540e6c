/*
 * Handles a click on an item of the entries view: opens FeedbackActivity from the host given by
 * the view's callback, passing null, then calls collapseDelayed.
 */
package io.teldatix.view;

import android.view.View;

import io.teldatix.activity.FeedbackActivity;
import io.teldatix.common.view.ClickListener;

class FeedbackItemClickListener extends ClickListener {

    final EntriesView entries;

    FeedbackItemClickListener(EntriesView entries) {
        this.entries = entries;
    }

    @Override
    protected void onClicked(View view) {
        FeedbackActivity.start(this.entries.callback.getHost(), null);
        this.entries.collapseDelayed();
    }

}
