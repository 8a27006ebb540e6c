/*
 * Handles "uninstall/non-root": removes unwanted packages through PackageUtils and answers OK
 * whatever that removal returns.
 */
package io.teldatix.webapi.handlers;

import com.google.gson.JsonElement;

final class NonRootUninstallHandler implements WebApiHandler {
    @Override
    public WebApiResult handle(JsonElement params, WebApiContext host) {
        return WebApiDispatcher.uninstallNonRoot();
    }
}
