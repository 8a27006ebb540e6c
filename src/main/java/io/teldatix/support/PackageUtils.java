/*
 * Opens the system app-details settings screen for a package. The application context is not an
 * activity, so the intent needs FLAG_ACTIVITY_NEW_TASK.
 */
package io.teldatix.support;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import io.teldatix.util.AppContext;

public class PackageUtils {

    /**
     * Opens the system's settings screen of the given app.
     */
    public static void openAppSettings(String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.get().startActivity(intent);
    }
}
