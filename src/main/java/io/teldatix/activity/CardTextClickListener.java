/*
 * Handles a tap on the card text of the accelerate screen: asks the activity to open Google Play,
 * dismisses its panel, then logs a text-click analytics message.
 */
package io.teldatix.activity;

import android.view.View;

import io.teldatix.common.view.ClickListener;
import io.teldatix.widgets.analytics.AnalyticsLogger;

class CardTextClickListener extends ClickListener {

    final AccelerateActivity activity;

    CardTextClickListener(AccelerateActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onClicked(View view) {
        activity.openGooglePlayIfNeeded();
        activity.dismissPanel();

        AnalyticsLogger.logMessage("GP_CARD_TEXT_CLICKED");
    }

}
