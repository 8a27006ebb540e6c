/*
 * Runnable whose run does nothing; DownloadTask can submit it to its pool.
 */
package io.teldatix.downloader;

public class NoOpRunnable implements Runnable {
    @Override
    public void run() {

    }
}
