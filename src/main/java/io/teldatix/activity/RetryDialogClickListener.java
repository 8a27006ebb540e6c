/*
 * Retry button of the uninstall failure dialog built by AccelerateCallback; it starts the
 * uninstall again on the same accelerate screen.
 */
package io.teldatix.activity;

import android.content.DialogInterface;

class RetryDialogClickListener implements DialogInterface.OnClickListener {
  final AccelerateCallback host;

  RetryDialogClickListener(AccelerateCallback host) {
    this.host = host;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    host.activity.runUninstall();
  }
}
