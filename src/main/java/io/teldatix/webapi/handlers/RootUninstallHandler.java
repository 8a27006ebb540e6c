/*
 * Handles "uninstall/root": requires a "callback" id, starts the background task with it and
 * answers OK at once without waiting for the task.
 */
package io.teldatix.webapi.handlers;

import com.google.gson.JsonElement;

final class RootUninstallHandler implements WebApiHandler {
    @Override
    public WebApiResult handle(JsonElement params, WebApiContext host) throws ParamException {
        return WebApiDispatcher.startRootUninstall(WebApiDispatcher.requireString(params, "callback"), host);
    }
}
