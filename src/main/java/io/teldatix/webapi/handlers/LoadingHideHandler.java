/*
 * Handles "loading/hide": asks the host to hide its loading indicator, ignores the parameters and
 * always answers OK.
 */
package io.teldatix.webapi.handlers;

import com.google.gson.JsonElement;

final class LoadingHideHandler implements WebApiHandler {
    @Override
    public WebApiResult handle(JsonElement params, WebApiContext host) {
        host.hideLoading();
        return WebApiResult.ok();
    }
}
