package io.teldatix.activity;

class WebLoadRunnable implements Runnable {
  final WebActivity activity;

  WebLoadRunnable(WebActivity value) {
    activity = value;
  }

  @Override
  public void run() {
    activity.binding.web.loadUrl(activity.url);
    activity.binding.web.clearHistory();
  }
}
