/*
 * Drawer menu entry on the accelerate screen that starts FaqActivity with argument 2 and then asks
 * the activity to close the drawer.
 */
package io.teldatix.activity;

import android.view.View;

import io.teldatix.common.view.ClickListener;

class AccelerateThirdOptionClickListener extends ClickListener {
  final AccelerateActivity activity;

  AccelerateThirdOptionClickListener(AccelerateActivity activity) {
    this.activity = activity;
  }

  @Override
  protected void onClicked(View view) {
    FaqActivity.start(activity.asBaseActivity(),
        2);
    activity.postCloseDrawer();
  }
}
