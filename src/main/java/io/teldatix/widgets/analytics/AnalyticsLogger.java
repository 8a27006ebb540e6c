/*
 * Forwards plain messages and AnalyticsEvent objects to Flurry, then writes the same name to the
 * debug log, adding the event's params serialized as JSON.
 */
package io.teldatix.widgets.analytics;

import com.flurry.android.FlurryAgent;

import io.teldatix.support.Logger;
import io.teldatix.util.JsonUtils;

public class AnalyticsLogger {

    public static void logMessage(String message) {
        FlurryAgent.logEvent(message);
        Logger.debug(message + "");
    }

    public static void logEvent(AnalyticsEvent event) {
        FlurryAgent.logEvent(event.getName(), event.getParams());
        Logger.debug(event.getName() + ": " + JsonUtils.toJson(event.getParams()));
    }

}
