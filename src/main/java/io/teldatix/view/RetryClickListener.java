/*
 * Click handler that runs the given action, then puts the loading view back into its loading
 * display.
 */
package io.teldatix.view;

import android.view.View;

import io.teldatix.common.view.ClickListener;

class RetryClickListener extends ClickListener {

    final LoadingView loadingView;
    final Runnable action;

    RetryClickListener(LoadingView loadingView, Runnable action) {
        this.loadingView = loadingView;
        this.action = action;
    }

    @Override
    protected void onClicked(View v) {
        // If the action throws, showLoading is skipped.
        action.run();
        loadingView.showLoading();
    }
}
