/*
 * Runs when storage permission for a download is refused. It reports a failed DownloadResult
 * carrying the URL and the localized permission-denied text, so the page receives the same result
 * shape as other download outcomes.
 */
package io.teldatix.webapi.handlers;

import io.teldatix.R;
import io.teldatix.webapi.handlers.result.DownloadResult;

final class DeniedReportRunnable implements Runnable {
    final WebApiContext host;
    final String callbackId;
    final String url;


    DeniedReportRunnable(WebApiContext host, String callbackId, String url) {
        this.host = host;
        this.callbackId = callbackId;
        this.url = url;

    }


    @Override
    public void run() {
        host.reportResult(callbackId, DownloadResult.failed(
                url,
                host.getAppContext().getString(R.string.permission_denied)
        ));
    }
}
