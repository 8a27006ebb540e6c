/*
 * Routes the outcome of a permission prompt. A full grant runs the granted action. Any denial,
 * whole or partial, runs the denied action or, when none was given, reports a permission-denied
 * error to the page under the callback id.
 */
package io.teldatix.webapi.handlers;

import io.teldatix.R;
import io.teldatix.util.PermissionUtils;

import java.util.ArrayList;

final class PermissionResultCallback extends PermissionUtils.SimplePermissionCallback {

    /**
     * Must be non-null, since onAllGranted runs it without a check.
     */
    final Runnable granted;
    /**
     * May be null. Unzip and copy pass null and so fall back to the plain error result.
     */
    final Runnable denied;
    final WebApiContext host;
    final String callbackId;


    PermissionResultCallback(Runnable granted, Runnable denied, WebApiContext host, String callbackId) {
        this.granted = granted;
        this.denied = denied;
        this.host = host;
        this.callbackId = callbackId;
    }

    @Override
    public void onAllGranted() {
        granted.run();
    }


    @Override
    public void onAllDenied() {
        if (denied != null) {
            denied.run();
        } else {
            host.reportResult(callbackId,
                    WebApiResult.errorFromResource(R.string.permission_denied));
        }
    }

    @Override
    public void onPartiallyDenied(ArrayList<String> deniedList) {
        // Partial denial is handled exactly like full denial, so the granted action runs only when
        // every requested permission is held.
        onAllDenied();
    }
}
