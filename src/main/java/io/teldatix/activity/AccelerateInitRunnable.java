package io.teldatix.activity;

class AccelerateInitRunnable implements Runnable {
  final AccelerateActivity activity;

  AccelerateInitRunnable(AccelerateActivity value) {
    activity = value;
  }

  @Override
  public void run() {
    activity.postShowAnimation();
  }
}
