/*
 * Deferred step that makes AccelerateActivity schedule its show animation when it is run.
 */
package io.teldatix.activity;

class AccelerateInitRunnable implements Runnable {
  final AccelerateActivity activity;

  AccelerateInitRunnable(AccelerateActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.postShowAnimation();
  }
}
