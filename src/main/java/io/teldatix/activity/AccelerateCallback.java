/*
 * Reports the outcome of an uninstall task started from the accelerate screen. Success closes the
 * screen with result code 2. Failure shows a dialog with the failure message, and its retry button
 * runs the uninstall again through RetryDialogClickListener.
 */
package io.teldatix.activity;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import io.teldatix.R;
import io.teldatix.uninstall.task.UninstallTask;

class AccelerateCallback extends UninstallTask {
  final AccelerateActivity activity;

  AccelerateCallback(AccelerateActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onSuccess() {
    // Both outcomes return early while the screen is closing, so no result is set and no dialog is
    // shown on a finishing activity.
    if (activity.isFinishing()) {
      return;
    }
    activity.setResult(2);
    activity.finish();
  }

  @Override
  public void onFailure(String message) {
    if (activity.isFinishing()) {
      return;
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(activity.asBaseActivity(), R.style.DialogTheme);
    builder.setMessage(message);
    builder.setNegativeButton(R.string.cancel, null);
    builder.setPositiveButton(R.string.retry, new RetryDialogClickListener(this));
    builder.create().show();
  }
}
