/*
 * Result handler for the root batch install started by startInstall. On success it switches the
 * activity to the installed screen; on failure it sends the reason as an analytics event and marks
 * the task in install state 2 failed. Both callbacks do nothing once the fragment is detached or
 * finishing.
 */
package io.teldatix.download;

import android.content.Context;

import io.teldatix.activity.DownloadAndInstallationActivity;
import io.teldatix.widgets.analytics.CustomEvent;

import java.io.File;
import java.util.ArrayList;

class RootInstallTask extends InstallTask {

    final DownloadFragment fragment;

    RootInstallTask(DownloadFragment downloadFragment, ArrayList packages, File file, Context context) {
        super(packages, file, context);
        fragment = downloadFragment;
    }

    @Override
    public void onSuccess() {
        if (fragment.isDetachedOrFinishing()) {
            return;
        }
        ((DownloadAndInstallationActivity) fragment.getActivity()).showInstalled();
    }

    @Override
    public void onFailure(String reason) {
        if (fragment.isDetachedOrFinishing()) {
            return;
        }
        CustomEvent event = new CustomEvent("ROOT_INSTALL_FAILURE");
        event.addParam("reason", reason);
        event.send();
        fragment.handleInstallFailure(reason);
    }
}
