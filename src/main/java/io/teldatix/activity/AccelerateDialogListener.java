/*
 * Dialog button handler that asks AccelerateActivity to remove unwanted packages; the dialog and
 * the button index are ignored.
 */
package io.teldatix.activity;

import android.content.DialogInterface;

class AccelerateDialogListener implements DialogInterface.OnClickListener {
  final AccelerateActivity activity;

  AccelerateDialogListener(AccelerateActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.removeUnwantedPackages();
  }
}
