package io.teldatix.activity;

import android.content.DialogInterface;

class AccelerateExitDialogListener implements DialogInterface.OnClickListener {
  final AccelerateActivity activity;

  AccelerateExitDialogListener(AccelerateActivity value) {
    activity = value;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.runUninstall();
  }
}
