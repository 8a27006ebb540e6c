/*
 * Shows an up-to-date result on the About screen. The check button switches to success after 1500
 * ms, and the up-to-date text fades in with the dim colour.
 */
package io.teldatix.activity;

import io.teldatix.R;

class UpToDateRunnable implements Runnable {
  final UpdateCheckCallback owner;

  UpToDateRunnable(UpdateCheckCallback owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.activity.binding.updateCheck.showSuccessAfter(1500);
    owner.activity.binding.updateResult.setText(R.string.version_update__up_to_date);
    owner.setStatusColor(R.color.text_on_light_dim);
  }
}
