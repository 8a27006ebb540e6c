/*
 * Answers the window-obscured dialog shown by VpnStartClickListener. Retry asks the accelerate
 * screen for VPN consent. Cancel clears startPending and makes the play button clickable again, so
 * a new start can be tapped.
 */
package io.teldatix.activity;

import io.teldatix.widgets.WindowObscuredDialog;

class WindowObscuredCallback implements WindowObscuredDialog.RetryCallback {
  final VpnStartClickListener host;

  WindowObscuredCallback(VpnStartClickListener host) {
    this.host = host;
  }

  @Override
  public void onRetry() {
    // startPending is left set on this path, and the play button stays non-clickable.
    host.activity.requestVpnConsent();
  }

  @Override
  public void onCancel() {
    host.activity.startPending = false;
    host.activity.binding.playPause.setClickable(true);
  }
}
