/*
 * Receives the result of one LogSender upload. On failure the file only leaves pendingFiles, so a
 * later pass uploads it again. On success the file is deleted and leaves pendingFiles only if the
 * deletion succeeds; otherwise it stays pending and later passes skip it.
 */
package io.teldatix.logging;

import io.teldatix.util.FileUtils;
import io.teldatix.g.crash.LogcatRequest;

import java.io.File;

class LogUploadCallback extends LogcatRequest.LogcatCallback {
    final File file;
    final LogSender sender;

    LogUploadCallback(LogSender sender, File file) {
        this.sender = sender;
        this.file = file;
    }

    @Override
    public void onFailure() {
        this.sender.pendingFiles.remove(this.file);
    }

    @Override
    public void onSuccess() {
        try {
            if (FileUtils.deleteRecursively(this.file)) {
                this.sender.pendingFiles.remove(this.file);
            }
        } catch (SecurityException e) {
        }
    }
}
