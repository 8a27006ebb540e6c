/*
 * Last step after a successful feedback submission. Unless the screen is already closing, it shows
 * the success tip and finishes the activity.
 */
package io.teldatix.activity;

import io.teldatix.R;

class FeedbackSuccessRunnable implements Runnable {
  final FeedbackHideRunnable hideStep;

  FeedbackSuccessRunnable(FeedbackHideRunnable hideStep) {
    this.hideStep = hideStep;
  }

  @Override
  public void run() {
    // This step runs 1500 ms after the response was handled, so the screen may have closed in the
    // meantime.
    if (hideStep.host.activity.isFinishing()) {
      return;
    }
    hideStep.host.activity.showTip(hideStep.host.activity.getString(R.string.feedback__success));
    hideStep.host.activity.finish();
  }
}
