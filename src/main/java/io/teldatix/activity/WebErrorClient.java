/*
 * Reports web page load failures on the web screen's loading view, and every error path goes
 * through showError. Each finished page also schedules a check 5000 ms later. At that point
 * WebLoadTimeoutRunnable reports an error if the loading view is still in state 0.
 */
package io.teldatix.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.teldatix.R;
import io.teldatix.util.AndroidVersion;

class WebErrorClient extends WebViewClient {
  final WebActivity activity;

  WebErrorClient(WebActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    // report an error if the page still shows the loading state after a while
    activity.binding.getRoot().postDelayed(new WebLoadTimeoutRunnable(this), 5000);
  }

  /**
   * The two onReceivedError overloads are split by platform version. This one acts only on
   * Marshmallow and later, the deprecated one only before it, so a given error is shown by one of
   * them.
   */
  @Override
  public void onReceivedError(WebView view, android.webkit.WebResourceRequest request, WebResourceError error) {
    super.onReceivedError(view, request, error);
    // Only the page itself failing fails the screen; a sub-resource such as an image does not.
    if (AndroidVersion.isAtLeastMarshmallow() && request.isForMainFrame()) {
      showError(activity.getString(R.string.web_load_error_unknown, error.getDescription()));
    }
  }

  @Override
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    // After the superclass handles the SSL error, a fixed SSL message is shown, with no details
    // taken from the error.
    super.onReceivedSslError(view, handler, error);
    showError(activity.getString(R.string.api_error__ssl));
  }

  final void showError(CharSequence error) {
    // While the loading view's state is 2, no error text is written, so later errors do not
    // replace what the view already shows.
    if (activity.binding.loading.getState() == 2) {
      return;
    }
    activity.binding.loading.setFailed(error.toString());
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    super.onReceivedError(view, errorCode, description, failingUrl);
    if (!AndroidVersion.isAtLeastMarshmallow()) {
      showError(activity.getString(R.string.web_load_error_unknown, description));
    }
  }
}
