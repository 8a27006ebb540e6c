/*
 * Connects an EntriesView to the finish-installation screen. It supplies that activity as the
 * view's host, and once an uninstall completes it closes the screen with result code 2, the same
 * code AccelerateCallback sets on success.
 */
package io.teldatix.activity;

import io.teldatix.core.BaseActivity;
import io.teldatix.view.EntriesView;

class FinishInstallationCallback implements EntriesView.Callback {
  final FinishInstallationActivity activity;

  FinishInstallationCallback(FinishInstallationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onUninstalled() {
    activity.setResult(2);
    activity.finish();
  }

  @Override
  public BaseActivity getHost() {
    return activity.asBaseActivity();
  }
}
