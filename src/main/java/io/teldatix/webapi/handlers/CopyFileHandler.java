/*
 * Reads the required "source", "target" and "callback" strings and returns
 * WebApiDispatcher.startCopy's result for them and the host; any ParamException passes up to the
 * caller.
 */
package io.teldatix.webapi.handlers;

import com.google.gson.JsonElement;

final class CopyFileHandler implements WebApiHandler {
    @Override
    public WebApiResult handle(JsonElement params, WebApiContext host) throws ParamException {
        return WebApiDispatcher.startCopy(WebApiDispatcher.requireString(params, "source"),
                WebApiDispatcher.requireString(params, "target"),
                WebApiDispatcher.requireString(params, "callback"), host);
    }
}
