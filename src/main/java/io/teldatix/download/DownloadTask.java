/*
 * Holds one row's download and install state: URL, checksum, display name, package and version,
 * the underlying downloader task, progress numbers and two state codes. updateProgress moves
 * status 1 to 3 when the bytes match and back to 1 while they differ; the fragment later sets 4 or
 * 2.
 */
package io.teldatix.download;

import android.os.SystemClock;

class DownloadTask {
    String filePath;
    private long startTime = 0L;
    long bytesDone = -1;
    long bytesTotal = 0L;
    private long speed = 0;
    long status = 0L;
    int installState = 0;
    String url;
    String md5;
    String fileName;
    boolean isApk;
    String packageName;
    io.teldatix.downloader.DownloadTask downloader;
    int retries = 1;
    long versionCode = 0L;

    DownloadTask(String url, String md5, String fileName, boolean isApk, String packageName, long versionCode, io.teldatix.downloader.DownloadTask downloadTask) {
        this.url = url;
        this.md5 = md5;
        this.fileName = fileName;
        this.isApk = isApk;
        this.packageName = packageName;
        this.downloader = downloadTask;
        this.versionCode = versionCode;
    }

    void updateProgress(String filePath, long bytesDone, long bytesTotal, long speed) {
        this.filePath = filePath;
        this.bytesDone = bytesDone;
        this.bytesTotal = bytesTotal;
        this.speed = speed;
        // A status other than 1 is kept when the bytes match, so a late callback does not reset a
        // verified (4) or failed (2) task to 3.
        if (bytesDone == bytesTotal) {
            if (this.status == 1L) {
                this.status = 3L;
            }
        } else {
            this.status = 1L;
        }
        if (this.startTime == 0L) {
            this.startTime = SystemClock.elapsedRealtime();
        }
    }
}
