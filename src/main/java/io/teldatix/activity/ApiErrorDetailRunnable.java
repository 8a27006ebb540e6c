/*
 * Shows the same data API error tip for invalid feedback responses as for failed ones. The
 * difference is that it also accepts a null result.
 */
package io.teldatix.activity;

import android.text.TextUtils;

import io.teldatix.R;
import io.teldatix.g.feedback.FeedbackResponse;

class ApiErrorDetailRunnable implements Runnable {
  final FeedbackRequestCallback host;
  final FeedbackResponse result;

  ApiErrorDetailRunnable(FeedbackRequestCallback host, FeedbackResponse result) {
    this.host = host;
    this.result = result;
  }

  @Override
  public void run() {
    String msg = host.activity.getString(R.string.api_error__data);
    // A null result or an empty message leaves the base text unchanged.
    if (result != null && !TextUtils.isEmpty(result.message)) {
      msg = msg + ": " + result.message;
    }
    host.activity.showTip(msg);
  }
}
