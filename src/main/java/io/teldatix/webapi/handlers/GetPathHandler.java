/*
 * Passes the required "path" string and the host to WebApiDispatcher.installApk and returns its
 * result.
 */
package io.teldatix.webapi.handlers;

import com.google.gson.JsonElement;

final class GetPathHandler implements WebApiHandler {
    @Override
    public WebApiResult handle(JsonElement params, WebApiContext host) throws ParamException {
        return WebApiDispatcher.installApk(WebApiDispatcher.requireString(params, "path"), host);
    }
}
