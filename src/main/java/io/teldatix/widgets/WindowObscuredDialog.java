package io.teldatix.widgets;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import io.teldatix.R;
import io.teldatix.core.TouchFlags;
import io.teldatix.widgets.analytics.AnalyticsLogger;

public class WindowObscuredDialog {

    public static void show(Context context, int requestCode, RetryCallback listener) {
        showInternal(context, requestCode, listener, true);
    }


    static void showInternal(Context context, int requestCode, RetryCallback listener, boolean cancelable) {
        if (!TouchFlags.windowObscured) {
            listener.onRetry();
            return;
        }
        AnalyticsLogger.logMessage("WINDOW_OBSCURED");
        AlertDialog.Builder pd = new AlertDialog.Builder(context, R.style.DialogTheme);
        pd.setMessage(requestCode);
        pd.setPositiveButton(R.string.retry, new RetryOnClickListener(context, requestCode, listener, cancelable));
        pd.setCancelable(false);
        if (cancelable) {
            pd.setNegativeButton(R.string.cancel, new CancelOnClickListener(listener));
        }
        AlertDialog created = pd.show();
        DialogButtonTouchHelper.installTouchGuard(created);
    }


    public interface RetryCallback {

        void onRetry();

        void onCancel();
    }
}
