/*
 * Forwards touches on the FAQ anchor layout to the web view behind it when they land above the
 * first card, so the page stays usable through the anchor's top padding. Each gesture is routed on
 * its ACTION_DOWN, and touchInside keeps that choice for the rest of the gesture.
 */
package io.teldatix.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

class DispatchTouchListener implements View.OnTouchListener {

    final FaqPaddingRunnable outer;

    private boolean touchInside;

    DispatchTouchListener(FaqPaddingRunnable outer) {
        this.outer = outer;
        this.touchInside = false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ViewGroup anchor = outer.activity.binding.anchor;

            // Inside means the anchor has no children or the touch is above the first child's top
            // edge; with that top at 600 px, a down at y=400 goes to the web view.
            touchInside = anchor.getChildCount() == 0 || event.getY() < anchor.getChildAt(0).getTop();
            if (touchInside) {
                boolean result = outer.activity.binding.web.dispatchTouchEvent(event);
                if (result) {
                    // intercept current event
                    return true;
                }

                // The web view did not take the down event, so the rest of this gesture stays with
                // the anchor.
                touchInside = false;
            }
        } else if (touchInside) {
            // Move and up events follow the choice made on ACTION_DOWN.
            return outer.activity.binding.web.dispatchTouchEvent(event);
        }

        return false;
    }
}
