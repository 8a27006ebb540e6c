package io.teldatix.widgets;

import android.app.Activity;

final class DelayedRetryRunnable implements Runnable {

	final Activity activity;
	final Integer errorCode;

	DelayedRetryRunnable(Activity activity, Integer errorCode) {
		this.activity = activity;
		this.errorCode = errorCode;
	}

	@Override
	public void run() {
		// Stops a dialog from opening on an activity that is already closing, for example after
		// exit.
		if (activity.isFinishing()) {
			return;
		}
		DeviceSolutionDialog.showUnsupportedDialog(activity, errorCode);
	}
}
