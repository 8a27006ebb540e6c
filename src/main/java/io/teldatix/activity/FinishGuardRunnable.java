/*
 * Wraps a delayed feedback UI step so that it runs only if the feedback screen is not finishing
 * when the delay ends.
 */
package io.teldatix.activity;

class FinishGuardRunnable implements Runnable {
  final FeedbackRequestCallback host;
  final Runnable task;

  FinishGuardRunnable(FeedbackRequestCallback host, Runnable task) {
    this.host = host;
    this.task = task;
  }

  @Override
  public void run() {
    if (host.activity.isFinishing()) {
      return;
    }
    task.run();
  }
}
