/*
 * Dialog button handler that carries on with a permission request. On click it opens
 * RequestPermissionActivity with the activity, permission array and callback captured when the
 * dialog was built, whichever button was pressed.
 */
package io.teldatix.util;

import android.app.Activity;
import android.content.DialogInterface;

import io.teldatix.framework.activity.RequestPermissionActivity;

final class PermissionRequestListener implements DialogInterface.OnClickListener {

    final Activity activity;
    final String[] permissions;
    final PermissionUtils.PermissionCallback callback;

    PermissionRequestListener(Activity activity, String[] permissions, PermissionUtils.PermissionCallback callback) {
        this.activity = activity;
        this.permissions = permissions;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RequestPermissionActivity.start(activity, permissions, callback);
    }
}
