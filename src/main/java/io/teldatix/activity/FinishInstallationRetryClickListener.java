/*
 * Retry button handler on the finish-installation screen that asks the activity to open Google
 * Play if needed. It does nothing once the screen is finishing.
 */
package io.teldatix.activity;

import android.view.View;

import io.teldatix.common.view.ClickListener;

class FinishInstallationRetryClickListener extends ClickListener {
  final FinishInstallationActivity activity;

  FinishInstallationRetryClickListener(FinishInstallationActivity activity) {
    this.activity = activity;
  }

  @Override
  protected void onClicked(View view) {
    if (activity.isFinishing()) {
      return;
    }
    activity.openGooglePlayIfNeeded();
  }
}
