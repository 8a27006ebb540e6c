package io.teldatix.widgets;

import android.view.MotionEvent;
import android.view.View;

import io.teldatix.core.TouchFlags;

final class FlagTouchListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Updated on every touch. Returning false leaves the event to normal click handling.
		TouchFlags.windowObscured = (event.getFlags() & MotionEvent.FLAG_WINDOW_IS_OBSCURED) != 0;
		return false;
	}
}
