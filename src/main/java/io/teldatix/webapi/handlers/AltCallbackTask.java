package io.teldatix.webapi.handlers;

import android.content.Context;
import android.os.AsyncTask;

import io.teldatix.support.RootUtils;
import io.teldatix.webapi.handlers.result.RootCheckResult;

/**
 * Asks for root off the main thread (a device's su may wait for the user to allow it) and reports
 * to the page's callback whether it was given.
 */
final class AltCallbackTask extends AsyncTask<Void, Void, Boolean> {
    final WebApiContext host;
    final String callbackId;

    AltCallbackTask(Context context, WebApiContext host, String callbackId) {
        this.host = host;
        this.callbackId = callbackId;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return RootUtils.isRooted();
    }

    @Override
    protected void onPostExecute(Boolean rooted) {
        host.reportResult(callbackId, RootCheckResult.create(rooted));
    }
}
