package io.teldatix.widgets;

import android.content.DialogInterface;

class ResetClickListener implements DialogInterface.OnClickListener {

	final AppUpdater owner;

	ResetClickListener(AppUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Both references are cleared before notifyFinished runs, so that call sees them as null.
		owner.binding = null;
		dialog.cancel();
		owner.dialog = null;
		owner.notifyFinished();
	}
}
