/*
 * Handles a found update on the About screen. It saves the version info in the activity's app
 * updater, calls checkForUpdate with false, resets the check button, and shows the new-version
 * title built from info.versionName in the dim colour.
 */
package io.teldatix.activity;

import io.teldatix.R;
import io.teldatix.update.VersionInfo;

class UpdateAvailableRunnable implements Runnable {
  final UpdateCheckCallback owner;
  final VersionInfo info;

  UpdateAvailableRunnable(UpdateCheckCallback owner, VersionInfo info) {
    this.owner = owner;
    this.info = info;
  }

  @Override
  public void run() {
    owner.activity.appUpdater.saveUpdateInfo(info);
    owner.activity.appUpdater.checkForUpdate(false);
    // Unlike the error and up-to-date outcomes, which change the button after 1500 ms, this one
    // resets it at once.
    owner.activity.binding.updateCheck.reset();
    owner.activity.binding.updateResult.setText(owner.activity.getString(R.string.version_update__new_version__title, info.versionName));
    owner.setStatusColor(R.color.text_on_light_dim);
  }
}
