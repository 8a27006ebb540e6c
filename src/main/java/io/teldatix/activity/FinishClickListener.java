/*
 * Click handler that closes the finish-installation screen through its BaseActivity. Unlike
 * FinishInstallationCallback, it sets no result code.
 */
package io.teldatix.activity;

import android.view.View;

import io.teldatix.common.view.ClickListener;

class FinishClickListener extends ClickListener {
  final FinishInstallationActivity activity;

  FinishClickListener(FinishInstallationActivity activity) {
    this.activity = activity;
  }

  @Override
  protected void onClicked(View view) {
    activity.asBaseActivity().finish();
  }
}
