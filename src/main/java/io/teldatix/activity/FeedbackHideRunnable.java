/*
 * Runs after a successful feedback response. It turns the submit button to its success state, and
 * 1500 ms later FeedbackSuccessRunnable shows the success tip and closes the screen.
 */
package io.teldatix.activity;

class FeedbackHideRunnable implements Runnable {
  final FeedbackRequestCallback host;

  FeedbackHideRunnable(FeedbackRequestCallback host) {
    this.host = host;
  }

  @Override
  public void run() {
    host.activity.binding.submitButton.showSuccess();
    host.activity.binding.getRoot().postDelayed(new FeedbackSuccessRunnable(this), 1500);
  }
}
