package io.teldatix.widgets;

import android.content.DialogInterface;

class ReloadClickListener implements DialogInterface.OnClickListener {

	final AppUpdater owner;

	ReloadClickListener(AppUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Calls startDownload directly, unlike ContinueClickListener, which calls startUpdate.
		owner.startDownload();
	}
}
