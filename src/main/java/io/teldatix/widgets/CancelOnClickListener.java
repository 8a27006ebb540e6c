/*
 * Forwards a negative-button press in the window-obscured dialog to the callback's onCancel, which
 * ends its retry loop.
 */
package io.teldatix.widgets;

import android.content.DialogInterface;

final class CancelOnClickListener implements DialogInterface.OnClickListener {

    final WindowObscuredDialog.RetryCallback listener;

    CancelOnClickListener(WindowObscuredDialog.RetryCallback listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onCancel();
    }
}
