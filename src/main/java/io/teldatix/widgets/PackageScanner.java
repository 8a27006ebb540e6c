package io.teldatix.widgets;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import io.teldatix.util.AppContext;
import io.teldatix.util.CodecUtils;
import io.teldatix.util.Md5Utils;
import io.teldatix.util.NetworkUtils;
import io.teldatix.g.packages.InstalledPackages;
import io.teldatix.g.packages.PackagesRequest;

import java.util.ArrayList;
import java.util.List;

public class PackageScanner {

	/**
	 * This starts at 0, so off Wi-Fi no scan runs until elapsedRealtime passes 30 minutes.
	 */
	private static long lastScanTime;

	public static void scanInstalledPackagesAsync(PackageManager packageManager) {
		new PackageScanTask(packageManager).execute();
	}

	static void scanInstalledPackages(PackageManager packageManager) {
		if (!NetworkUtils.isWifi(AppContext.getContext())) {
			// Off Wi-Fi, scans are limited to one per 30 minutes (1,800,000 ms). Wi-Fi scans are
			// never limited and never update the timestamp.
			if (lastScanTime + 30 * 60 * 1000L > SystemClock.elapsedRealtime()) {
				return;
			}

			// Only a connected scan resets the wait. While offline, the scan still runs and the
			// request is still queued.
			if (NetworkUtils.isConnected(AppContext.getContext())) {
				lastScanTime = SystemClock.elapsedRealtime();
			}
		}

		List<PackageInfo> installedPackages = packageManager.getInstalledPackages(PackageManager.GET_SIGNATURES);

		ArrayList<InstalledPackages.InstalledPackage> result = null;

		// The first pass counts the matching packages, the second one collects them.

		for (int i = 0; i < 2; i++) {
			int count = 0;
			for (PackageInfo pkg : installedPackages) {
				ApplicationInfo appInfo = pkg.applicationInfo;
				// Skips disabled apps and system apps, including system apps that have been
				// updated.
				if (appInfo == null || !appInfo.enabled || (appInfo.flags & (
								ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP
						)) != 0) {
					continue;
				}

				// Guarantees that signatures[0] exists for the hash below.
				if (pkg.signatures.length < 1) {
					continue;
				}

				// result is null only in the counting pass. Both passes apply identical filters,
				// so the capacity matches.
				if (result != null) {
					result.add(InstalledPackages.InstalledPackage.create(
									pkg.packageName,
									packageManager.getInstallerPackageName(pkg.packageName),
									pkg.firstInstallTime, pkg.lastUpdateTime,
									pkg.versionCode, pkg.versionName,
									CodecUtils.toHex(Md5Utils.md5(pkg.signatures[0].toByteArray())),
									pkg.applicationInfo.loadLabel(packageManager).toString()
							)
					);
				}
				else {
					count++;
				}
			}

			if (i == 0) {
				result = new ArrayList<>(count);
			}
		}

		InstalledPackages packages = new InstalledPackages();
		packages.packages = result;
		// An empty list is still sent.
		new PackagesRequest(packages, null).execute();
	}
}
