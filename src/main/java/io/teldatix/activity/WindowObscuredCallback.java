package io.teldatix.activity;

import io.teldatix.widgets.WindowObscuredDialog;

class WindowObscuredCallback implements WindowObscuredDialog.RetryCallback {
  final VpnStartClickListener host;

  WindowObscuredCallback(VpnStartClickListener value) {
    host = value;
  }

  @Override
  public void onRetry() {
    host.activity.startRotationAnimation();
  }

  @Override
  public void onCancel() {
    host.activity.splashShown = false;
    host.activity.binding.playPause.setClickable(true);
  }
}
