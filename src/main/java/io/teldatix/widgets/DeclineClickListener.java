package io.teldatix.widgets;

import android.content.DialogInterface;

import io.teldatix.config.Config;
import io.teldatix.widgets.analytics.UpdateActionEvent;

class DeclineClickListener implements DialogInterface.OnClickListener {

	final AppUpdater owner;

	DeclineClickListener(AppUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new UpdateActionEvent(owner.mandatory, false).send();
		// Marks the declined version ignored before finishing. The cancel button ends the flow
		// without storing it.
		Config.VersionStore.ignoreVersion(owner.updateInfo.currentVersion);
		owner.notifyFinished();
	}
}
