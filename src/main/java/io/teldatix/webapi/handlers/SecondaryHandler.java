/*
 * Hands the raw parameters and the host to WebApiDispatcher.openRootInstallPackages and returns
 * its result.
 */
package io.teldatix.webapi.handlers;

import com.google.gson.JsonElement;

final class SecondaryHandler implements WebApiHandler {
    @Override
    public WebApiResult handle(JsonElement params, WebApiContext host) throws ParamException {
        return WebApiDispatcher.openRootInstallPackages(params, host);
    }
}
