/*
 * Touch handler that collapses the entries view on each ACTION_DOWN. It returns true for every
 * event, so all touches on the view it is attached to are consumed.
 */
package io.teldatix.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class TouchDownListener implements View.OnTouchListener {

    final EntriesView entries;

    TouchDownListener(EntriesView entries) {
        this.entries = entries;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.entries.collapse();
        }
        return true;
    }

}
