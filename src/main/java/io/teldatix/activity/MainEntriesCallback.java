/*
 * Connects an EntriesView to the main screen. After an uninstall, solutionState is set back to 0
 * and checkAndShow runs again, so the screen's content is chosen again from the reset state.
 */
package io.teldatix.activity;

import io.teldatix.core.BaseActivity;
import io.teldatix.view.EntriesView;

class MainEntriesCallback implements EntriesView.Callback {
  final MainActivity activity;

  MainEntriesCallback(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public void onUninstalled() {
    activity.solutionState = 0;
    activity.checkAndShow();
  }

  @Override
  public BaseActivity getHost() {
    return activity;
  }
}
