/*
 * Handles "launch/settings": requires a "package" string and opens the system app-details settings
 * screen for that package.
 */
package io.teldatix.webapi.handlers;

import com.google.gson.JsonElement;

final class SettingsLaunchHandler implements WebApiHandler {
    @Override
    public WebApiResult handle(JsonElement params, WebApiContext host) throws ParamException {
        return WebApiDispatcher.openAppSettings(WebApiDispatcher.requireString(params, "package"), host);
    }
}
