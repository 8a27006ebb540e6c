package io.teldatix.webapi.handlers;

import com.google.gson.JsonElement;

final class RootUninstallHandler implements WebApiHandler {
    @Override
    public WebApiResult handle(JsonElement params, WebApiContext host) throws ParamException {
        return WebApiDispatcher.startCallbackTask(WebApiDispatcher.requireString(params, "callback"), host);
    }
}
