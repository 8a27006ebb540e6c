/*
 * Starts the system installer and uninstaller screens. Each intent carries FLAG_ACTIVITY_NEW_TASK,
 * so a context that is not an activity can start it. isPackageInstalled treats a null name or
 * NameNotFoundException as not installed.
 */
package io.teldatix.support;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Hands APKs to the system installer and packages to the system uninstaller.
 */
public class ApkInstaller {

    /**
     * False when the file is missing.
     */
    public static boolean installApk(Context context, String path) {
        File file = new File(path);
        // isFile is false for a directory as well as for a missing path, so both return false
        // before any intent is built.
        if (!file.isFile()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android N a file Uri handed to another app throws, so the APK is shared through the
        // "<package>.fileprovider" FileProvider with a read grant; older versions use the plain
        // file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
        // True only means the installer screen was started, not that the install succeeded.
        return true;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void uninstallPackage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
