package io.teldatix.webapi.handlers;

import io.teldatix.R;
import io.teldatix.webapi.handlers.result.DownloadResult;

final class DeniedReportRunnable implements Runnable {
    final WebApiContext host;
    final String callbackId;
    final String packageName;


    DeniedReportRunnable(WebApiContext host, String callbackId, String packageName) {
        this.host = host;
        this.callbackId = callbackId;
        this.packageName = packageName;

    }


    @Override
    public void run() {
        host.reportResult(callbackId, DownloadResult.failed(
                packageName,
                host.getAppContext().getString(R.string.permission_denied)
        ));
    }
}
