/*
 * Bridge through which web API handlers act on the web screen: setting the toolbar title, hiding
 * the loading view and sending results back to the page. A result is delivered by loading a
 * javascript: URL that calls the page function named by callbackId with the result serialized as
 * JSON.
 */
package io.teldatix.activity;

import io.teldatix.util.JsonUtils;
import io.teldatix.core.BaseActivity;
import io.teldatix.webapi.handlers.WebApiContext;
import io.teldatix.webapi.handlers.WebApiResult;
import io.teldatix.support.Logger;

class WebJsBridge extends WebApiContext {
  final WebActivity activity;

  WebJsBridge(WebActivity browser, BaseActivity base) {
    super(base);
    activity = browser;
  }

  @Override
  public void setTitle(String title) {
    activity.binding.toolbar.setTitle(title);
  }

  @Override
  public void hideLoading() {
    activity.binding.loading.hide();
  }

  @Override
  public void reportResult(String callbackId, WebApiResult data) {
    // Once the screen is finishing, no script is run and the result is dropped.
    if (activity.isFinishing()) {
      return;
    }
    Logger.debug("javascript:" + callbackId + "(" + JsonUtils.toJson(data) + ")");
    activity.binding.web.loadUrl("javascript:" + callbackId + "(" + JsonUtils.toJson(data) + ")");
  }
}
