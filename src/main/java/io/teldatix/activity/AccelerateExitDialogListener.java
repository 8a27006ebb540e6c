/*
 * Dialog button handler that starts the uninstall on AccelerateActivity; the dialog and the button
 * index are ignored.
 */
package io.teldatix.activity;

import android.content.DialogInterface;

class AccelerateExitDialogListener implements DialogInterface.OnClickListener {
  final AccelerateActivity activity;

  AccelerateExitDialogListener(AccelerateActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.runUninstall();
  }
}
