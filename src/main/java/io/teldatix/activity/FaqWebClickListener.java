/*
 * Opens a FAQ question's page in WebActivity with the question's url and title and a null request
 * code; WebActivity finishes at once if the url is empty.
 */
package io.teldatix.activity;

import android.view.View;

import io.teldatix.g.questions.Question;
import io.teldatix.common.view.ClickListener;

class FaqWebClickListener extends ClickListener {

    final FaqActivity.FaqItemHolder outer;
    final Question item;

    FaqWebClickListener(FaqActivity.FaqItemHolder outer, Question item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    protected void onClicked(View v) {
        WebActivity.start(outer.activity.asBaseActivity(), null, item.url, item.title);
    }
}
