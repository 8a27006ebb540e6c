package io.teldatix.activity;

import android.view.View;

import io.teldatix.common.view.ClickListener;

class FinishClickListener extends ClickListener {
  final FinishInstallationActivity activity;

  FinishClickListener(FinishInstallationActivity value) {
    activity = value;
  }

  @Override
  protected void onClicked(View view1) {
    activity.asBaseActivity().finish();
  }
}
