/*
 * Reports an UPDATE_ACTION event with "yes" or "no" for mandatory and "update" or "ignore" as the
 * action, taken from the two constructor flags.
 */
package io.teldatix.widgets.analytics;

public class UpdateActionEvent extends AnalyticsEvent {

    public UpdateActionEvent(boolean isMandatory, boolean updated) {
        params = new android.support.v4.util.ArrayMap<>(2);
        params.put("mandatory", isMandatory ? "yes" : "no");
        params.put("action", updated ? "update" : "ignore");
    }

    @Override
    public String getName() {
        return "UPDATE_ACTION";
    }

}
