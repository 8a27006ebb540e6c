/*
 * Uninstall task that reports its result through the entries view. Success calls onUninstalled on
 * the view's callback. Failure shows a themed alert with the error message, a cancel button and a
 * retry button. Both outcomes are dropped if the view is no longer attached to a window. Retry
 * goes through RetryDialogListener, which reaches the view through this object and calls
 * runRootUninstall.
 */
package io.teldatix.view;

import android.content.Context;

import io.teldatix.R;
import io.teldatix.uninstall.task.UninstallTask;

class EntriesErrorCallback extends UninstallTask {

    final EntriesView entries;

    EntriesErrorCallback(EntriesView entries, Context context) {
        super(context);
        this.entries = entries;
    }

    @Override
    public void onSuccess() {
        if (!this.entries.isAttachedToWindow()) {
            return;
        }
        this.entries.callback.onUninstalled();
    }

    @Override
    public void onFailure(String errorMessage) {
        // Nothing is built on a detached view's context. Cancel only closes the dialog, while
        // retry runs the uninstall again.
        if (!this.entries.isAttachedToWindow()) {
            return;
        }

        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this.entries.getContext(), R.style.DialogTheme);
        builder.setMessage(errorMessage);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.retry, new RetryDialogListener(this));
        builder.create().show();
    }

}
