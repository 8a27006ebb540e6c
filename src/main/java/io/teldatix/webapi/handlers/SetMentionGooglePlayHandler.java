/*
 * Stores the "skip" parameter through Config.setSkipGooglePlayInstallation, with true as
 * getBooleanParam's default, then answers ok.
 */
package io.teldatix.webapi.handlers;

import io.teldatix.config.Config;

import com.google.gson.JsonElement;

final class SetMentionGooglePlayHandler implements WebApiHandler {
    @Override
    public WebApiResult handle(JsonElement params, WebApiContext host) throws ParamException {
        Config.setSkipGooglePlayInstallation(WebApiDispatcher.getBooleanParam(params, "skip", true));
        return WebApiResult.ok();
    }
}
