/*
 * Verification handler for the fragment: each result is moved to the UI thread as a
 * TaskFinishRunnable, unless the fragment is already detached or finishing.
 */
package io.teldatix.download;

import android.app.Activity;

class UiTaskUpdater extends VerificationHandler {

    final DownloadFragment fragment;

    UiTaskUpdater(DownloadFragment downloadFragment) {
        super();
        fragment = downloadFragment;
    }

    @Override
    public void onVerified(DownloadTask task, boolean verified) {
        Activity activity = fragment.getActivity();
        if (fragment.isDetachedOrFinishing()) {
            return;
        }
        activity.runOnUiThread(new TaskFinishRunnable(this, task, verified));
    }
}
