package io.teldatix.activity;

import android.content.DialogInterface;

import io.teldatix.widgets.analytics.GpCardClickEvent;

class AccelerateClickListener implements DialogInterface.OnClickListener {

    final WithoutVpnDialogListener outer;

    AccelerateClickListener(WithoutVpnDialogListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This simulates a tap on the start button, so its own click listener runs instead of
        // duplicating its work here.
        outer.activity.binding.playPause.performClick();

        new GpCardClickEvent(false, true).send();
    }

}
