/*
 * Takes the required "url" and "callback" strings and returns what WebApiDispatcher.startDownload
 * gives for them and the host.
 */
package io.teldatix.webapi.handlers;

import com.google.gson.JsonElement;

final class OpenUrlHandler implements WebApiHandler {
    @Override
    public WebApiResult handle(JsonElement params, WebApiContext host) throws ParamException {
        return WebApiDispatcher.startDownload(WebApiDispatcher.requireString(params, "url"),
                WebApiDispatcher.requireString(params, "callback"), host);
    }
}
