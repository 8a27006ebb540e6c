/*
 * Starts an asynchronous scan of installed packages, using the finish-installation activity's
 * PackageManager, each time it is run.
 */
package io.teldatix.activity;

import io.teldatix.widgets.PackageScanner;

class PackageManagerRunnable implements Runnable {
  final FinishInstallationActivity activity;

  PackageManagerRunnable(FinishInstallationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    PackageScanner.scanInstalledPackagesAsync(activity.getPackageManager());
  }
}
