/*
 * Carries the arguments of a window-obscured dialog so its retry button can call showInternal
 * again with the same context, message, callback and cancelable flag. The check therefore repeats
 * until the window is no longer obscured.
 */
package io.teldatix.widgets;

import android.content.Context;
import android.content.DialogInterface;

final class RetryOnClickListener implements DialogInterface.OnClickListener {

    final Context context;
    final int messageRes;
    final WindowObscuredDialog.RetryCallback listener;
    final boolean cancelable;

    RetryOnClickListener(Context context, int messageRes, WindowObscuredDialog.RetryCallback listener, boolean cancelable) {
        this.context = context;
        this.messageRes = messageRes;
        this.listener = listener;
        this.cancelable = cancelable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WindowObscuredDialog.showInternal(context, messageRes, listener, cancelable);
    }
}
