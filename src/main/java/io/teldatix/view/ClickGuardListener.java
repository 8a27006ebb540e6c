/*
 * Wraps a click listener so clicks are passed on only while the button's state is 0 and dropped
 * otherwise.
 */
package io.teldatix.view;

import android.view.View;

class ClickGuardListener implements View.OnClickListener {

    final ProgressButton button;
    final View.OnClickListener listener;

    ClickGuardListener(ProgressButton button, View.OnClickListener listener) {
        this.button = button;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // A null listener is accepted and turns every click into a no-op.
        if (button.state == 0 && listener != null)
            listener.onClick(v);
    }
}
