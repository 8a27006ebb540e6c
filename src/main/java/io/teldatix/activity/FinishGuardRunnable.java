package io.teldatix.activity;

class FinishGuardRunnable implements Runnable {
  final FeedbackRequestCallback host;
  final Runnable task;

  FinishGuardRunnable(FeedbackRequestCallback value1, Runnable value2) {
    host = value1;
    task = value2;
  }

  @Override
  public void run() {
    if (host.activity.isFinishing()) {
      return;
    }
    task.run();
  }
}
