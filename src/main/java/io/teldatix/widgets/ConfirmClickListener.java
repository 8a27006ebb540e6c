package io.teldatix.widgets;

import android.content.DialogInterface;

import io.teldatix.widgets.analytics.UpdateActionEvent;

class ConfirmClickListener implements DialogInterface.OnClickListener {

	final AppUpdater owner;

	ConfirmClickListener(AppUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Records acceptance as true before the next step runs.
		new UpdateActionEvent(owner.mandatory, true).send();
		owner.showWindowObscured();
	}
}
