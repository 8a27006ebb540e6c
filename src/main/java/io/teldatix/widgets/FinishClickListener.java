package io.teldatix.widgets;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {

	final AppUpdater owner;

	FinishClickListener(AppUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Finishes the owner's activity without calling notifyFinished first.
		owner.getActivity().finish();
	}
}
