/*
 * Opens the feedback form from a FAQ item row, passing a null request code, which
 * FeedbackActivity.start accepts.
 */
package io.teldatix.activity;

import android.view.View;

import io.teldatix.common.view.ClickListener;

class FaqFeedbackClickListener extends ClickListener {

    final FaqActivity.FaqItemHolder outer;

    FaqFeedbackClickListener(FaqActivity.FaqItemHolder outer) {
        this.outer = outer;
    }

    @Override
    protected void onClicked(View v) {
        FeedbackActivity.start(outer.activity.asBaseActivity(), null);
    }
}
