/*
 * Opens a fixed link through AboutActivity.openLink, passing false as the second argument, each
 * time it is run.
 */
package io.teldatix.activity;

class AboutCheckUpdateRunnable implements Runnable {
  final AboutActivity activity;

  AboutCheckUpdateRunnable(AboutActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.openLink("SR9_AZVgEQ7RNvvkheQpO5nxRb42bbpO", false);
  }
}
