package io.teldatix.widgets;

import android.app.Activity;
import android.content.DialogInterface;

final class RetryErrorListener implements DialogInterface.OnClickListener {

	final Activity activity;
	final int errorCode;

	RetryErrorListener(Activity activity, int errorCode) {
		this.activity = activity;
		this.errorCode = errorCode;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The int boxes to a non-null Integer, so the unsupported dialog is shown again
		// afterwards.
		DeviceSolutionDialog.openDeviceSearch(activity, errorCode);
	}
}
