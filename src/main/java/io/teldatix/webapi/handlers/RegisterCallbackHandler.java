/*
 * Passes the required "callback" string and the host to WebApiDispatcher.requestRootAccess and
 * returns its result.
 */
package io.teldatix.webapi.handlers;

import com.google.gson.JsonElement;

final class RegisterCallbackHandler implements WebApiHandler {
    @Override
    public WebApiResult handle(JsonElement params, WebApiContext host) throws ParamException {
        return WebApiDispatcher.requestRootAccess(WebApiDispatcher.requireString(params, "callback"), host);
    }
}
