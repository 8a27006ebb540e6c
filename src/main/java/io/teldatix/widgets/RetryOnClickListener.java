package io.teldatix.widgets;

import android.content.Context;
import android.content.DialogInterface;

final class RetryOnClickListener implements DialogInterface.OnClickListener {

    final Context context;
    final int requestCode;
    final WindowObscuredDialog.RetryCallback listener;
    final boolean cancelable;

    RetryOnClickListener(Context context, int requestCode, WindowObscuredDialog.RetryCallback listener, boolean cancelable) {
        this.context = context;
        this.requestCode = requestCode;
        this.listener = listener;
        this.cancelable = cancelable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WindowObscuredDialog.showInternal(context, requestCode, listener, cancelable);
    }
}
