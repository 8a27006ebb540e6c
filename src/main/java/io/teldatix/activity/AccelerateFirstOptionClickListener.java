/*
 * Drawer menu entry on the accelerate screen that starts FeedbackActivity with argument 0 and then
 * asks the activity to close the drawer.
 */
package io.teldatix.activity;

import android.view.View;

import io.teldatix.common.view.ClickListener;

class AccelerateFirstOptionClickListener extends ClickListener {
  final AccelerateActivity activity;

  AccelerateFirstOptionClickListener(AccelerateActivity activity) {
    this.activity = activity;
  }

  @Override
  protected void onClicked(View view) {
    FeedbackActivity.start(activity.asBaseActivity(),
        0);
    activity.postCloseDrawer();
  }
}
