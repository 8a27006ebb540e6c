package io.teldatix.widgets;

import android.content.pm.PackageManager;
import android.os.AsyncTask;

final class PackageScanTask extends AsyncTask<Void, Void, Void> {

	final PackageManager packageManager;

	PackageScanTask(PackageManager packageManager) {
		this.packageManager = packageManager;
	}

	@Override
	protected Void doInBackground(Void... nothing) {
		PackageScanner.scanInstalledPackages(packageManager);
		return null;
	}
}
