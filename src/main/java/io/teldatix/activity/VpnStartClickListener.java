/*
 * Starts the VPN from the accelerate screen. A pending flag and a non-clickable play button block
 * repeat taps, and then a window-obscured dialog is shown. The dialog's WindowObscuredCallback
 * either requests VPN consent on retry or lifts the block on cancel.
 */
package io.teldatix.activity;

import android.view.View;

import io.teldatix.R;
import io.teldatix.common.view.ClickListener;
import io.teldatix.widgets.WindowObscuredDialog;
import io.teldatix.widgets.analytics.AnalyticsLogger;

class VpnStartClickListener extends ClickListener {
  final AccelerateActivity activity;

  VpnStartClickListener(AccelerateActivity activity) {
    this.activity = activity;
  }

  @Override
  protected void onClicked(View view) {
    // Taps that arrive while a start is already pending are ignored.
    if (activity.startPending) {
      return;
    }
    activity.startPending = true;
    activity.binding.playPause.setClickable(false);
    AnalyticsLogger.logMessage("VPN_START");

    WindowObscuredDialog.show(activity.asBaseActivity(),
        R.string.window_obscured__during_vpn,
        new WindowObscuredCallback(this));
  }
}
