/*
 * Holds back an action while TouchFlags reports the window as obscured. showInternal calls onRetry
 * at once when the window is clear. Otherwise it logs an analytics message and shows a
 * non-cancelable dialog whose retry button repeats the same check. The public show always adds a
 * cancel button that reaches onCancel, while internal callers can leave it out.
 */
package io.teldatix.widgets;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import io.teldatix.R;
import io.teldatix.core.TouchFlags;
import io.teldatix.widgets.analytics.AnalyticsLogger;

public class WindowObscuredDialog {

    public static void show(Context context, int messageRes, RetryCallback listener) {
        showInternal(context, messageRes, listener, true);
    }


    static void showInternal(Context context, int messageRes, RetryCallback listener, boolean cancelable) {
        if (!TouchFlags.windowObscured) {
            listener.onRetry();
            return;
        }
        AnalyticsLogger.logMessage("WINDOW_OBSCURED");
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);
        builder.setMessage(messageRes);
        builder.setPositiveButton(R.string.retry, new RetryOnClickListener(context, messageRes, listener, cancelable));
        builder.setCancelable(false);
        if (cancelable) {
            builder.setNegativeButton(R.string.cancel, new CancelOnClickListener(listener));
        }
        AlertDialog created = builder.show();
        DialogButtonTouchHelper.installTouchGuard(created);
    }


    public interface RetryCallback {

        void onRetry();

        void onCancel();
    }
}
