/*
 * Drawer menu entry on the accelerate screen that starts AboutActivity with argument 1 and then
 * asks the activity to close the drawer.
 */
package io.teldatix.activity;

import android.view.View;

import io.teldatix.common.view.ClickListener;

class AccelerateSecondOptionClickListener extends ClickListener {
  final AccelerateActivity activity;

  AccelerateSecondOptionClickListener(AccelerateActivity activity) {
    this.activity = activity;
  }

  @Override
  protected void onClicked(View view) {
    AboutActivity.start(activity.asBaseActivity(),
        1);
    activity.postCloseDrawer();
  }
}
