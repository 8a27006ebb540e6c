/*
 * Dialog button handler that treats the click as a cancel: any click calls the stored callback's
 * onCancel, whichever button was pressed.
 */
package io.teldatix.util;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final PermissionUtils.PermissionCallback callback;

    CancelClickListener(PermissionUtils.PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onCancel();
    }
}
