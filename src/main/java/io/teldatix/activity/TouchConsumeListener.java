/*
 * Touch listener that consumes every touch on the view it is set on. Returning true marks each
 * event as handled.
 */
package io.teldatix.activity;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumeListener implements View.OnTouchListener {
  final AccelerateActivity activity;

  TouchConsumeListener(AccelerateActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // ignore all events
    return true;
  }
}
