package io.teldatix.widgets;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishActivityListener implements DialogInterface.OnClickListener {

	final Activity activity;

	FinishActivityListener(Activity activity) {
		this.activity = activity;
	}

	/**
	 * This closes the whole activity, not just the dialog.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
