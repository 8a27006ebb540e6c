/*
 * Shows the network error tip on the feedback screen, with no detail from the failed request
 * added.
 */
package io.teldatix.activity;

import io.teldatix.R;

class NetworkErrorRunnable implements Runnable {
  final FeedbackRequestCallback host;

  NetworkErrorRunnable(FeedbackRequestCallback host) {
    this.host = host;
  }

  @Override
  public void run() {
    host.activity.showFormattedTip(R.string.api_error__network);
  }
}
