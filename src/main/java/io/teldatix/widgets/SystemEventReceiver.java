package io.teldatix.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.teldatix.download.PackageUtils;

public class SystemEventReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// The result is ignored, and every broadcast to this receiver triggers the check.
		PackageUtils.isAllInstalled();
	}
}
