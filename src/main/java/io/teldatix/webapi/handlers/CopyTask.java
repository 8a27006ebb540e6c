/*
 * Copies a file or directory off the main thread and reports the outcome to the page through the
 * host under the request's callback id. doInBackground returns null on success or a string
 * resource id for the failure, and onPostExecute turns that into an OK or an error result.
 */
package io.teldatix.webapi.handlers;

import android.os.AsyncTask;

import io.teldatix.R;
import io.teldatix.util.FileUtils;

import java.io.File;
import java.io.IOException;

class CopyTask extends AsyncTask<Void, Void, Integer> {
    final CopyRunnable request;

    CopyTask(CopyRunnable request) {
        this.request = request;
    }

    @Override
    protected Integer doInBackground(Void... voids) {

        File sourceFile = new File(request.sourcePath);
        File targetFile = new File(request.targetPath);

        // A missing source fails before any copy is tried, with its own message separate from the
        // I/O error.
        if (!sourceFile.exists()) {
            return R.string.web_api__copy__file_not_found;
        }
        try {
            // Only a regular file goes through copyFile; anything else that exists is copied as a
            // directory tree.
            if (sourceFile.isFile()) {
                FileUtils.copyFile(sourceFile, targetFile);
            } else {
                FileUtils.copyDirectory(sourceFile, targetFile);
            }
            return null;
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // Reached only after an IOException; the stack trace is printed and the page gets the
        // generic I/O error text.
        return R.string.web_api__copy__io_error;
    }

    @Override
    protected void onPostExecute(Integer code) {
        // Runs on the main thread after doInBackground; a null code means success.
        if (null != code) {
            request.host.reportResult(request.callbackId,
                    WebApiResult.errorFromResource(code));
        } else {
            request.host.reportResult(request.callbackId, WebApiResult.ok());
        }
    }
}
