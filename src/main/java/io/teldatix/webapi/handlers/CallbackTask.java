package io.teldatix.webapi.handlers;

import android.content.Context;

import io.teldatix.uninstall.task.UninstallTask;

/**
 * Runs the root uninstall for a page and reports its outcome to the page's callback.
 */
final class CallbackTask extends UninstallTask {
    final WebApiContext host;
    final String callbackId;

    CallbackTask(Context context, WebApiContext host, String callbackId) {
        super(context);
        this.host = host;
        this.callbackId = callbackId;
    }

    @Override
    public void onSuccess() {
        host.reportResult(callbackId, WebApiResult.ok());
    }

    @Override
    public void onFailure(String message) {
        host.reportResult(callbackId, WebApiResult.error(message));
    }
}
