/*
 * Handles "title": sets the host's title to the required "title" string. A missing or empty title
 * gives Bad Request and leaves the title unchanged.
 */
package io.teldatix.webapi.handlers;

import com.google.gson.JsonElement;

final class TitleHandler implements WebApiHandler {
    @Override
    public WebApiResult handle(JsonElement params, WebApiContext host) throws ParamException {
        host.setTitle(WebApiDispatcher.requireString(params, "title"));
        return WebApiResult.ok();
    }
}
