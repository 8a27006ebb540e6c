/*
 * Matches each package broadcast against the fragment's tasks by package name. The first matching
 * task decides. Its installed version is read from PackageManager and compared with the task's
 * versionCode, so an older installed version does not mark the row.
 */
package io.teldatix.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Marks a row installed when its package is added with at least the required version code.
 */
class PackageChangeReceiver extends BroadcastReceiver {

    final DownloadFragment fragment;

    PackageChangeReceiver(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The package name is the scheme-specific part of the data URI, as in
        // package:com.example.app.
        String packageName = intent.getData().getSchemeSpecificPart();
        for (DownloadTask task : fragment.tasks) {
            if (packageName.equals(task.packageName)) {
                try {
                    if (context.getPackageManager().getPackageInfo(packageName, 0).versionCode >= task.versionCode) {
                        fragment.markInstalled(task);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // removed
                }
                // Stops at the first matching task, whether it was marked, too old, or no longer
                // installed.
                return;
            }
        }
    }
}
