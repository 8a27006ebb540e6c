/*
 * Ends the download step of DownloadAndInstallationActivity. When Config says to skip the Google
 * Play installation and the activity's mode is 2, the activity just finishes. Otherwise the
 * fragment tagged "download" is removed, FinishInstallationActivity starts in its during-install
 * form with root mode set only for mode 1, and the installed page view is logged.
 */
package io.teldatix.activity;

import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import io.teldatix.R;
import io.teldatix.config.Config;

class FinishDownloadRunnable implements Runnable {

    final DownloadAndInstallationActivity activity;

    FinishDownloadRunnable(DownloadAndInstallationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (Config.isSkipGooglePlayInstallation() && activity.mode == 2) {
            activity.asBaseActivity().finish();
        } else {
            FragmentManager fm = activity.getSupportFragmentManager();

            FragmentTransaction ft = fm.beginTransaction();
            Fragment fragment = fm.findFragmentByTag("download");
            if (fragment != null) {
                ft.remove(fragment);
            }

            // Commits even when no "download" fragment was found, in which case the transaction is
            // empty.
            ft.commit();

            FinishInstallationActivity.startDuringInstall(
                    activity.asBaseActivity(),
                    0,
                    activity.mode == 1
            );
            activity.logPageView(R.string.title_da__installed);
        }
    }

}
