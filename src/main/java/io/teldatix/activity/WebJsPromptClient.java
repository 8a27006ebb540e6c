/*
 * Serves the web API to pages through JavaScript prompt calls. The prompt message is a JSON
 * ApiRequest, and the JSON of the dispatch result becomes the prompt's return value. Prompts from
 * pages outside the app's server are cancelled. A request that does not parse or fails isValid is
 * answered with WebApiResult.badRequest and is not dispatched.
 */
package io.teldatix.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import io.teldatix.R;
import io.teldatix.util.JsonUtils;
import io.teldatix.webapi.handlers.ApiRequest;
import io.teldatix.webapi.handlers.WebApiResult;
import io.teldatix.support.Logger;

class WebJsPromptClient extends WebChromeClient {
  final WebActivity activity;

  WebJsPromptClient(WebActivity activity) {
    this.activity = activity;
  }

  private WebApiResult parseRequest(String rawApiRequest) {
    ApiRequest request = JsonUtils.fromJson(rawApiRequest, ApiRequest.class);
    if (request == null || !request.isValid()) {
      Logger.error("Bad request " + rawApiRequest);
      return WebApiResult.badRequest();
    }
    // The api name, checkOnly flag and params are passed to the activity's apiDispatcher, and its
    // result is returned unchanged.
    return activity.apiDispatcher.dispatch(request.api,
        request.checkOnly,
        request.params);
  }

  // Only pages from the app's own server, by scheme, host and port, may call the web API.
  private boolean isTrusted(String url) {
    // Only the scheme and the authority of the page URL are compared with api_base_url; the path
    // and query play no part.
    Uri page = Uri.parse(url);
    Uri server = Uri.parse(activity.getString(R.string.api_base_url));
    return TextUtils.equals(page.getScheme(), server.getScheme())
        && TextUtils.equals(page.getAuthority(), server.getAuthority());
  }

  @Override
  public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
    // Returning true in both branches tells the WebView the prompt was handled here, so no prompt
    // dialog is shown.
    if (!isTrusted(url)) {
      result.cancel();
      return true;
    }
    // The reply is always a JSON string, so script on the page must parse the prompt's return
    // value.
    result.confirm(JsonUtils.toJson(parseRequest(message)));
    return true;
  }
}
