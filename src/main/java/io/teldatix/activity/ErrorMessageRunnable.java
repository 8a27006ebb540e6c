/*
 * Shows a failed update check on the About screen. The check button switches to its failure state
 * after 1500 ms, the error message is shown, and the result text fades in with the danger colour.
 */
package io.teldatix.activity;

import io.teldatix.R;

class ErrorMessageRunnable implements Runnable {
  final UpdateCheckCallback owner;
  final String message;

  ErrorMessageRunnable(UpdateCheckCallback owner, String message) {
    this.owner = owner;
    this.message = message;
  }

  @Override
  public void run() {
    owner.activity.binding.updateCheck.showFailureAfter(1500);
    owner.activity.binding.updateResult.setText(message);
    owner.setStatusColor(R.color.text_on_light_danger);
  }
}
