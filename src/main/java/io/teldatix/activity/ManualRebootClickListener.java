/*
 * Click handler on the finish-installation screen that shows an AlertDialog in DialogTheme. The
 * dialog explains the manual reboot message and has one OK button.
 */
package io.teldatix.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

import io.teldatix.R;
import io.teldatix.common.view.ClickListener;

class ManualRebootClickListener extends ClickListener {
  final FinishInstallationActivity activity;

  ManualRebootClickListener(FinishInstallationActivity activity) {
    this.activity = activity;
  }

  @Override
  protected void onClicked(View view) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity.asBaseActivity(), R.style.DialogTheme);
    builder.setMessage(R.string.installation_success__manual_reboot);
    // A null listener means the OK button only dismisses the dialog, with no further action.
    builder.setPositiveButton(R.string.ok, null);
    builder.show();
  }
}
