/*
 * Handles "launch/miui/doze/self": requests battery-optimization exemption for this app's own
 * package name and ignores any parameters.
 */
package io.teldatix.webapi.handlers;

import com.google.gson.JsonElement;

final class MiuiDozeHandler implements WebApiHandler {
    @Override
    public WebApiResult handle(JsonElement params, WebApiContext host) {
        return WebApiDispatcher.requestBatteryWhitelist(host.getAppContext().getPackageName(), host);
    }
}
