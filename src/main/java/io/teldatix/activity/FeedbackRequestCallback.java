/*
 * Receives the answer to a feedback submission and turns each outcome into one UI step. Invalid
 * and failed responses show data error tips, success shows the success state before closing the
 * screen, and request errors show a network tip. Every step goes through runAfterMinDelay, which
 * reads the submitTime set by FeedbackSubmitListener.
 */
package io.teldatix.activity;

import android.os.SystemClock;

import io.teldatix.api.ResponseListener;
import io.teldatix.g.feedback.FeedbackResponse;

class FeedbackRequestCallback extends ResponseListener<FeedbackResponse> {
  final FeedbackActivity activity;

  FeedbackRequestCallback(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onInvalidResponse(FeedbackResponse result) {
    runAfterMinDelay(new ApiErrorDetailRunnable(this, result));
  }

  @Override
  public void onFailedResponse(FeedbackResponse result) {
    runAfterMinDelay(new ApiErrorDataRunnable(this, result));
  }

  @Override
  public void onSuccessResponse(FeedbackResponse result) {
    runAfterMinDelay(new FeedbackHideRunnable(this));
  }

  @Override
  public void onRequestError(String error, com.android.volley.VolleyError networkError) {
    runAfterMinDelay(new NetworkErrorRunnable(this));
  }

  // keeps the loading state visible for at least 700 ms after submitting
  private void runAfterMinDelay(Runnable callback) {
    // A screen that is already closing gets no UI update at all, whether delayed or immediate.
    if (activity.isFinishing()) {
      return;
    }
    long now = SystemClock.elapsedRealtime();
    // Example: with submitTime 10,000, a response at 10,300 posts the step with a delay of 400 ms,
    // so it runs at 10,700. A response at 10,900 runs the step at once.
    if (now < activity.submitTime + 700) {
      // The delayed step is wrapped in FinishGuardRunnable because the screen may close during the
      // wait.
      activity.binding.getRoot().postDelayed(new FinishGuardRunnable(this, callback), activity.submitTime + 700 - now);
    } else {
      callback.run();
    }
  }
}
