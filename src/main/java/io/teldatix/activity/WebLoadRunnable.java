/*
 * Loads the web screen's URL into its WebView and then clears that WebView's back history.
 */
package io.teldatix.activity;

class WebLoadRunnable implements Runnable {
  final WebActivity activity;

  WebLoadRunnable(WebActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.binding.web.loadUrl(activity.url);
    activity.binding.web.clearHistory();
  }
}
