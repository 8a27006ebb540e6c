package io.teldatix.activity;

import io.teldatix.R;

class NetworkErrorRunnable implements Runnable {
  final FeedbackRequestCallback host;

  NetworkErrorRunnable(FeedbackRequestCallback value) {
    host = value;
  }

  @Override
  public void run() {
    host.activity.showFormattedTip(R.string.api_error__network);
  }
}
