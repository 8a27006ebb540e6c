/*
 * Receives the answer to the About screen's update check and maps each outcome to one UI runnable:
 * update available, error, or no valid version. Each runnable goes through runWithMinDelay, which
 * measures from the lastClickTime set by AboutUpdateClickListener. Each one also finishes by
 * calling setStatusColor.
 */
package io.teldatix.activity;

import android.os.SystemClock;

import io.teldatix.update.UpgradeRequest;
import io.teldatix.update.VersionInfo;

class UpdateCheckCallback extends UpgradeRequest.UpgradeCallback {
  final AboutActivity activity;

  UpdateCheckCallback(AboutActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onUpgradeAvailable(VersionInfo info) {
    runWithMinDelay(new UpdateAvailableRunnable(this, info));
  }

  @Override
  public void onError(String message) {
    runWithMinDelay(new ErrorMessageRunnable(this, message));
  }

  @Override
  public void onNoValidVersion() {
    runWithMinDelay(new UpToDateRunnable(this));
  }

  /**
   * Fades the result text back to full opacity over 200 ms, undoing the fade-out started at click
   * time, and colours it from the given colour resource.
   */
  void setStatusColor(int color) {
    activity.binding.updateResult.animate().alpha(1f).setDuration(200).start();
    activity.binding.updateResult.setTextColor(activity.getResources().getColor(color));
  }

  // keeps the loading state visible for at least one second after the click
  private void runWithMinDelay(Runnable task) {
    long now = SystemClock.elapsedRealtime();
    // Example: with a click at 5,000, an answer at 5,400 posts the task with a delay of 1000 +
    // 5,000 - 5,400 = 600 ms, so it runs at 6,000. An answer at 6,200 runs the task at once.
    if (now - activity.lastClickTime < 1000) {
      activity.binding.getRoot().postDelayed(task, 1000 + activity.lastClickTime - now);
    } else {
      task.run();
    }
  }
}
