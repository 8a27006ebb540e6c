/*
 * Reads the required "zip", "target" and "callback" strings and returns
 * WebApiDispatcher.unzipFile's result for them and the host.
 */
package io.teldatix.webapi.handlers;

import com.google.gson.JsonElement;

final class ZipExtractHandler implements WebApiHandler {
    @Override
    public WebApiResult handle(JsonElement params, WebApiContext host) throws ParamException {
        return WebApiDispatcher.unzipFile(WebApiDispatcher.requireString(params, "zip"),
                WebApiDispatcher.requireString(params, "target"),
                WebApiDispatcher.requireString(params, "callback"), host);
    }
}
