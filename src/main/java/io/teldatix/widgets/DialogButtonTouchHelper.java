package io.teldatix.widgets;

import android.annotation.SuppressLint;
import android.widget.Button;

class DialogButtonTouchHelper {

	@SuppressLint("ClickableViewAccessibility")
	static android.support.v7.app.AlertDialog installTouchGuard(android.support.v7.app.AlertDialog dialog) {
		final FlagTouchListener listener = new FlagTouchListener();

		final Button button1 = dialog.findViewById(android.R.id.button1);
		final Button button2 = dialog.findViewById(android.R.id.button2);
		final Button button3 = dialog.findViewById(android.R.id.button3);

		if (button1 != null) {
			button1.setOnTouchListener(listener);
		}

		if (button2 != null) {
			button2.setOnTouchListener(listener);
		}

		if (button3 != null) {
			button3.setOnTouchListener(listener);
		}

		return dialog;
	}
}
