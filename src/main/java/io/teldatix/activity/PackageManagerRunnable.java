package io.teldatix.activity;

import io.teldatix.widgets.PackageScanner;

class PackageManagerRunnable implements Runnable {
  final FinishInstallationActivity activity;

  PackageManagerRunnable(FinishInstallationActivity value) {
    activity = value;
  }

  @Override
  public void run() {
    PackageScanner.scanInstalledPackagesAsync(activity.getPackageManager());
  }
}
