/*
 * Click handler on the accelerate screen that shows a two-button dialog. The positive button runs
 * AccelerateClickListener, which taps the start button, and the negative button runs
 * DoNotAccelerateClickListener, which opens Google Play; both send a GpCardClickEvent.
 * setCancelable(false) means a back press or an outside tap cannot dismiss the dialog, so one of
 * the two buttons has to be chosen.
 */
package io.teldatix.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

import io.teldatix.R;
import io.teldatix.common.view.ClickListener;

class WithoutVpnDialogListener extends ClickListener {

    final AccelerateActivity activity;

    WithoutVpnDialogListener(AccelerateActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onClicked(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.asBaseActivity());

        builder
                .setMessage(R.string.accelerate__open_google_play_without_vpn__message)
                .setPositiveButton(R.string.accelerate__open_google_play_without_vpn__accelerate, new AccelerateClickListener(this))
                .setNegativeButton(R.string.accelerate__open_google_play_without_vpn__do_not_accelerate, new DoNotAccelerateClickListener(this))
                .setCancelable(false)
                .show();
    }
}
