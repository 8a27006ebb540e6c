package io.teldatix.widgets;

import android.content.DialogInterface;

class ContinueClickListener implements DialogInterface.OnClickListener {

	final AppUpdater owner;

	ContinueClickListener(AppUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Calls startUpdate, unlike ReloadClickListener, which calls startDownload.
		owner.startUpdate();
	}
}
