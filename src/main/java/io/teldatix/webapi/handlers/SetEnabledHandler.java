/*
 * Stores the "enabled" parameter through Config.setAcceleratorEnabled, with true as the default
 * given to getBooleanParam, then answers ok.
 */
package io.teldatix.webapi.handlers;

import io.teldatix.config.Config;

import com.google.gson.JsonElement;

final class SetEnabledHandler implements WebApiHandler {
    @Override
    public WebApiResult handle(JsonElement params, WebApiContext host) throws ParamException {
        Config.setAcceleratorEnabled(WebApiDispatcher.getBooleanParam(params, "enabled", true));
        return WebApiResult.ok();
    }
}
