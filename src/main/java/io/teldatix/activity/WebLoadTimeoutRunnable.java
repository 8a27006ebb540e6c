/*
 * Runs 5000 ms after a page finishes. If the loading view is still in state 0, it shows the
 * hide-loading-not-called error through WebErrorClient.showError.
 */
package io.teldatix.activity;

import io.teldatix.R;

class WebLoadTimeoutRunnable implements Runnable {
  final WebErrorClient host;

  WebLoadTimeoutRunnable(WebErrorClient host) {
    this.host = host;
  }

  @Override
  public void run() {
    if (host.activity.binding.loading.getState() == 0) {
      host.showError(host.activity.getString(R.string.web_load_error_hide_loading_not_called));
    }
  }
}
