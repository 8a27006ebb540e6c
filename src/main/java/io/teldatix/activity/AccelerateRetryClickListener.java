package io.teldatix.activity;

import android.view.View;

import io.teldatix.common.view.ClickListener;

class AccelerateRetryClickListener extends ClickListener {
  final AccelerateActivity activity;

  AccelerateRetryClickListener(AccelerateActivity value) {
    activity = value;
  }

  @Override
  protected void onClicked(View view1) {
    activity.showUninstallDialog();
  }
}
