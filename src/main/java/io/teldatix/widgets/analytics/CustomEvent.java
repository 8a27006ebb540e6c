/*
 * An event with a caller-given name, whose params are added one pair at a time by chained addParam
 * calls.
 */
package io.teldatix.widgets.analytics;

public class CustomEvent extends AnalyticsEvent {

    private String eventName;

    public CustomEvent(String eventName) {
        params = new android.support.v4.util.ArrayMap<>(4);
        this.eventName = eventName;
    }

    public CustomEvent addParam(String key, String value) {
        // Putting a repeated key replaces its earlier value.
        params.put(key, value);
        return this;
    }

    @Override
    public String getName() {
        return eventName;
    }

}
