/*
 * Holds one copy request until storage permission is granted. run() then starts a fresh CopyTask,
 * since an AsyncTask instance can be executed only once.
 */
package io.teldatix.webapi.handlers;

final class CopyRunnable implements Runnable {
    final String sourcePath;
    final String targetPath;
    final WebApiContext host;
    final String callbackId;


    CopyRunnable(String sourcePath, String targetPath,
                 WebApiContext host, String callbackId) {
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
        this.host = host;
        this.callbackId = callbackId;
    }

    @Override
    public void run() {
        new CopyTask(this).execute();
    }
}
