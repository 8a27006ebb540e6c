/*
 * Hands the raw parameters and the host to WebApiDispatcher.openNonRootInstallPackages and returns
 * its result.
 */
package io.teldatix.webapi.handlers;

import com.google.gson.JsonElement;

final class SimpleCommandHandler implements WebApiHandler {
    @Override
    public WebApiResult handle(JsonElement params, WebApiContext host) throws ParamException {
        return WebApiDispatcher.openNonRootInstallPackages(params, host);
    }
}
