package io.teldatix.widgets;

import android.app.Activity;
import android.content.DialogInterface;

final class RetryErrorListener implements DialogInterface.OnClickListener {

	final Activity activity;
	final int messageRes;

	RetryErrorListener(Activity activity, int messageRes) {
		this.activity = activity;
		this.messageRes = messageRes;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The int boxes to a non-null Integer, so the unsupported dialog is shown again
		// afterwards.
		DeviceSolutionDialog.openDeviceSearch(activity, messageRes);
	}
}
