/*
 * Records a GP card click as GP_CARD_CLICKED, with flags for acceleration and consent.
 */
package io.teldatix.widgets.analytics;

public class GpCardClickEvent extends AnalyticsEvent {

    public GpCardClickEvent(boolean isAccelerated, boolean isConsented) {
        params = new android.support.v4.util.ArrayMap<>(2);
        params.put("accelerated", isAccelerated ? "yes" : "no");
        // Acceleration overrides consent: (true, false) gives consented="accelerated", while
        // (false, true) gives "yes".
        params.put("consented", isAccelerated ? "accelerated" : (isConsented ? "yes" : "no"));
    }

    @Override
    public String getName() {
        return "GP_CARD_CLICKED";
    }

}
