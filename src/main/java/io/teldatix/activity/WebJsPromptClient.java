package io.teldatix.activity;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import io.teldatix.util.JsonUtils;
import io.teldatix.webapi.handlers.ApiRequest;
import io.teldatix.webapi.handlers.WebApiResult;
import io.teldatix.support.Logger;

class WebJsPromptClient extends WebChromeClient {
  final WebActivity activity;

  WebJsPromptClient(WebActivity value) {
    activity = value;
  }

  private WebApiResult parseRequest(String rawApiRequest) {
    ApiRequest request = JsonUtils.fromJson(rawApiRequest, ApiRequest.class);
    if (request == null || !request.isValid()) {
      Logger.error("Bad request " + rawApiRequest);
      return WebApiResult.badRequest();
    }
    return activity.loader.dispatch(request.api,
        request.checkOnly,
        request.params);
  }

  @Override
  public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
    result.confirm(JsonUtils.toJson(parseRequest(message)));
    return true;
  }
}
