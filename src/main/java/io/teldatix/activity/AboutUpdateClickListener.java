/*
 * Starts a manual update check from the About screen. It clears and fades out the previous result,
 * shows progress on the check button, records the click time and sends an UpgradeRequest whose
 * answers go to the activity's updateCallback.
 */
package io.teldatix.activity;

import android.os.SystemClock;
import android.view.View;

import io.teldatix.update.UpgradeRequest;
import io.teldatix.common.view.ClickListener;
import io.teldatix.widgets.analytics.AnalyticsLogger;

class AboutUpdateClickListener extends ClickListener {
  final AboutActivity activity;

  AboutUpdateClickListener(AboutActivity activity) {
    this.activity = activity;
  }

  @Override
  protected void onClicked(View view) {
    activity.binding.updateResult.setText("");
    activity.binding.updateCheck.showProgress();
    activity.binding.updateResult.animate().alpha(0f).setDuration(200).start();
    // Set before the request is sent, because UpdateCheckCallback measures its one-second minimum
    // progress time from this value.
    activity.lastClickTime = SystemClock.elapsedRealtime();
    activity.sendRequest(new UpgradeRequest(activity.updateCallback));

    AnalyticsLogger.logMessage("UPDATE_CLICKED");
  }
}
