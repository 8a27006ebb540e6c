package io.teldatix.widgets;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final AppUpdater owner;

	CancelClickListener(AppUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Ends the flow without storing the version, unlike the decline button.
		owner.notifyFinished();
	}
}
