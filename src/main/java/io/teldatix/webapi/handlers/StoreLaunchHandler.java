/*
 * Handles "launch/store": requires "app_package" and takes an optional "store_package". If the
 * named store cannot be resolved, any app that handles market links is tried instead.
 */
package io.teldatix.webapi.handlers;

import com.google.gson.JsonElement;

final class StoreLaunchHandler implements WebApiHandler {
    @Override
    public WebApiResult handle(JsonElement params, WebApiContext host) throws ParamException {
        return WebApiDispatcher.openMarket(WebApiDispatcher.requireString(params, "app_package"),
                WebApiDispatcher.getStringParam(params, "store_package"), host);
    }
}
