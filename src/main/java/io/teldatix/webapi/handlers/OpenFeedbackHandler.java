/*
 * Starts FeedbackActivity from the host with null as its second argument, then answers ok at once.
 */
package io.teldatix.webapi.handlers;

import io.teldatix.activity.FeedbackActivity;

import com.google.gson.JsonElement;

final class OpenFeedbackHandler implements WebApiHandler {
    @Override
    public WebApiResult handle(JsonElement params, WebApiContext host) {
        FeedbackActivity.start(host, null);
        return WebApiResult.ok();
    }
}
