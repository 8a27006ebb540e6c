/*
 * Shows the required "message" string as a short toast on the host's application context, then
 * answers ok.
 */
package io.teldatix.webapi.handlers;

import android.widget.Toast;

import com.google.gson.JsonElement;

final class ToastHandler implements WebApiHandler {
    @Override
    public WebApiResult handle(JsonElement params, WebApiContext host) throws ParamException {
        Toast.makeText(host.getAppContext(), WebApiDispatcher.requireString(params, "message"), Toast.LENGTH_SHORT).show();
        return WebApiResult.ok();
    }
}
