/*
 * Base for named analytics events: subclasses fill the shared params map, and send passes the
 * event to AnalyticsLogger.
 */
package io.teldatix.widgets.analytics;

import java.util.Map;

public abstract class AnalyticsEvent {

    protected Map<String, String> params;

    public abstract String getName();

    public Map<String, String> getParams() {
        return params;
    }

    public void send() {
        AnalyticsLogger.logEvent(this);
    }
}
