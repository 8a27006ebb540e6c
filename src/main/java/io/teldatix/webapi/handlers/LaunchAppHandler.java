/*
 * Handles "launch/app": requires a "package" string and passes an optional "class" string, so
 * either the app's default launch intent or the named activity is started.
 */
package io.teldatix.webapi.handlers;

import com.google.gson.JsonElement;

final class LaunchAppHandler implements WebApiHandler {
    @Override
    public WebApiResult handle(JsonElement params, WebApiContext host) throws ParamException {
        return WebApiDispatcher.launchApp(WebApiDispatcher.requireString(params, "package"),
                WebApiDispatcher.getStringParam(params, "class"), host);
    }
}
