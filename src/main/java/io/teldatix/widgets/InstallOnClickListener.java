package io.teldatix.widgets;

import android.content.DialogInterface;

import io.teldatix.util.AppContext;
import io.teldatix.support.ApkInstaller;

import java.io.File;

class InstallOnClickListener implements DialogInterface.OnClickListener {

	final AppUpdater owner;
	final File apkFile;

	InstallOnClickListener(AppUpdater owner, File apkFile) {
		this.owner = owner;
		this.apkFile = apkFile;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ApkInstaller.installApk(AppContext.getContext(), apkFile.getAbsolutePath());
		// A mandatory update reopens the install dialog after the installer starts. An optional
		// one ends the update flow.
		if (owner.mandatory) {
			owner.showInstallDialog(apkFile);
		}
		else {
			owner.notifyFinished();
		}
	}
}
