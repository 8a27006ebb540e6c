/*
 * Holds one unzip request until storage permission is granted. run() starts a fresh UnzipTask each
 * time, since an AsyncTask instance executes only once.
 */
package io.teldatix.webapi.handlers;

final class UnzipRunnable implements Runnable {
    final String zipPath;
    final String targetPath;
    final WebApiContext host;
    final String callbackId;


    UnzipRunnable(String zipPath, String targetPath,
                  WebApiContext host, String callbackId) {
        this.zipPath = zipPath;
        this.targetPath = targetPath;
        this.host = host;
        this.callbackId = callbackId;
    }

    @Override
    public void run() {
        new UnzipTask(this).execute();
    }
}
