package io.teldatix.activity;

import android.support.v7.app.l;
import android.view.View;

import io.teldatix.R;
import io.teldatix.common.ui.ClickListener;

/**
 * Shows the open-without-VPN question, offering AccelerateClickListener and
 * DoNotAccelerateClickListener. Both receive this listener so they can reach the activity.
 */
class WithoutVpnDialogListener extends ClickListener {

    final AccelerateActivity activity;

    WithoutVpnDialogListener(AccelerateActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onClicked(View view) {
        l.a_2 builder = new l.a_2(activity.asBaseActivity());

        builder
                .a(R.string.accelerate__open_google_play_without_vpn__message)
                .b(R.string.accelerate__open_google_play_without_vpn__accelerate, new AccelerateClickListener(this))
                .a(R.string.accelerate__open_google_play_without_vpn__do_not_accelerate, new DoNotAccelerateClickListener(this))
                .a(false)
                .c();
    }
}
