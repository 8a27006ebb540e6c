/*
 * Negative button of the without-VPN dialog: asks the accelerate activity to open Google Play and
 * sends a card click event whose second flag is false, unlike the positive button.
 */
package io.teldatix.activity;

import android.content.DialogInterface;

import io.teldatix.widgets.analytics.GpCardClickEvent;

class DoNotAccelerateClickListener implements DialogInterface.OnClickListener {

    final WithoutVpnDialogListener outer;

    DoNotAccelerateClickListener(WithoutVpnDialogListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.activity.openGooglePlayIfNeeded();

        new GpCardClickEvent(false, false).send();
    }

}
