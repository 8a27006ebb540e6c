/*
 * Retry button handler on the accelerate screen; each click asks the activity to show the
 * uninstall dialog again.
 */
package io.teldatix.activity;

import android.view.View;

import io.teldatix.common.view.ClickListener;

class AccelerateRetryClickListener extends ClickListener {
  final AccelerateActivity activity;

  AccelerateRetryClickListener(AccelerateActivity activity) {
    this.activity = activity;
  }

  @Override
  protected void onClicked(View view) {
    activity.showUninstallDialog();
  }
}
