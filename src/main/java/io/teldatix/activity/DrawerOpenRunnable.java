/*
 * Closes the accelerate screen's start-edge drawer at once; the false argument turns off the
 * closing animation.
 */
package io.teldatix.activity;

import android.view.Gravity;

class DrawerOpenRunnable implements Runnable {
  final AccelerateActivity activity;

  DrawerOpenRunnable(AccelerateActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.binding.root.closeDrawer(Gravity.START, false);
  }
}
