package io.teldatix.activity;

import io.teldatix.util.JsonUtils;
import io.teldatix.core.BaseActivity;
import io.teldatix.webapi.handlers.WebApiContext;
import io.teldatix.webapi.handlers.WebApiResult;
import io.teldatix.support.Logger;

class WebJsBridge extends WebApiContext {
  final WebActivity activity2;

  WebJsBridge(WebActivity browser, BaseActivity base) {
    super(base);
    activity2 = browser;
  }

  @Override
  public void setTitle(String title) {
    activity2.binding.toolbar.setTitle(title);
  }

  @Override
  public void hideLoading() {
    activity2.binding.loading.hide();
  }

  @Override
  public void reportResult(String callbackId, WebApiResult data) {
    if (activity2.isFinishing()) {
      return;
    }
    Logger.debug("javascript:" + callbackId + "(" + JsonUtils.toJson(data) + ")");
    activity2.binding.web.loadUrl("javascript:" + callbackId + "(" + JsonUtils.toJson(data) + ")");
  }
}
