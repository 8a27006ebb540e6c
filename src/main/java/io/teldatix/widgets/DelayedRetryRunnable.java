package io.teldatix.widgets;

import android.app.Activity;

final class DelayedRetryRunnable implements Runnable {

	final Activity activity;
	final Integer messageRes;

	DelayedRetryRunnable(Activity activity, Integer messageRes) {
		this.activity = activity;
		this.messageRes = messageRes;
	}

	@Override
	public void run() {
		// Stops a dialog from opening on an activity that is already closing, for example after
		// exit.
		if (activity.isFinishing()) {
			return;
		}
		DeviceSolutionDialog.showUnsupportedDialog(activity, messageRes);
	}
}
