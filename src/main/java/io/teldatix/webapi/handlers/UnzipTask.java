/*
 * Extracts a zip archive into a target directory off the main thread, then reports OK or an error
 * to the page under the request's callback id. The background step returns null on success or a
 * string resource id that describes the failure.
 */
package io.teldatix.webapi.handlers;

import android.os.AsyncTask;

import io.teldatix.R;
import io.teldatix.util.ZipExtractor;

import java.io.File;
import java.io.IOException;

class UnzipTask extends AsyncTask<Void, Void, Integer> {
    final UnzipRunnable request;

    UnzipTask(UnzipRunnable request) {
        this.request = request;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        File zipFile = new File(request.zipPath);

        // A missing archive is reported with its own message, separate from extraction failures.
        if (!zipFile.exists()) {
            return R.string.web_api__unzip__file_not_found;
        }

        File targetDir = new File(request.targetPath);

        try {
            boolean result = ZipExtractor.extract(zipFile, targetDir);
            // A false return from the extractor counts as failure and gets the same I/O message as
            // a thrown IOException.
            return result ? null : R.string.web_api__unzip__io_error;
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (SecurityException ex) {
            // A SecurityException during extraction maps to the same I/O error result instead of
            // leaving the background method.
            ex.printStackTrace();
        }

        return R.string.web_api__unzip__io_error;
    }

    @Override
    protected void onPostExecute(Integer code) {
        if (null != code) {
            request.host.reportResult(request.callbackId,
                    WebApiResult.errorFromResource(code));
        } else {
            request.host.reportResult(request.callbackId, WebApiResult.ok());
        }
    }
}
