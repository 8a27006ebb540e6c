/*
 * Sets the FAQ anchor's top padding to the web view's height minus the toolbar anchor dimension,
 * so the list starts below the web content. It then installs DispatchTouchListener to pass touches
 * in that padded area to the web view. A run before layout would read a height of 0.
 */
package io.teldatix.activity;

import android.view.ViewGroup;

import io.teldatix.R;

class FaqPaddingRunnable implements Runnable {

    final FaqActivity activity;

    FaqPaddingRunnable(FaqActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewGroup anchor = activity.binding.anchor;
        anchor.setPadding(
                anchor.getPaddingLeft(),
                activity.binding.web.getHeight() - activity.getResources().getDimensionPixelSize(R.dimen.toolbar_content_anchor),
                anchor.getPaddingRight(),
                anchor.getPaddingBottom()
        );

        anchor.setOnTouchListener(new DispatchTouchListener(this));
    }

}
