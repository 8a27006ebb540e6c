/*
 * Handles "app": takes the required "package" string and returns that package's install details,
 * or Bad Request when the string is missing or empty.
 */
package io.teldatix.webapi.handlers;

import com.google.gson.JsonElement;

final class AppInfoHandler implements WebApiHandler {
    @Override
    public WebApiResult handle(JsonElement params, WebApiContext host) throws ParamException {
        return WebApiDispatcher.getPackageInfo(WebApiDispatcher.requireString(params, "package"), host);
    }
}
