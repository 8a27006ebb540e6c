package io.teldatix.activity;

import io.teldatix.R;

class UpToDateRunnable implements Runnable {
  final UpdateCheckCallback owner;

  UpToDateRunnable(UpdateCheckCallback value) {
    owner = value;
  }

  @Override
  public void run() {
    owner.activity.binding.updateButton.showSuccess(1500);
    owner.activity.binding.statusText.setText(R.string.version_update__up_to_date);
    owner.setStatusColor(R.color.text_on_light_dim);
  }
}
