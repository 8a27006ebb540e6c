/*
 * Runs MD5 checks on a dedicated HandlerThread that each instance starts for itself.
 * sendVerification queues the task as a message. handleMessage hashes the file and calls
 * onVerified on that background thread, not the main thread. stop quits the looper, dropping
 * checks still queued.
 */
package io.teldatix.download;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import io.teldatix.util.Md5Utils;

import java.io.File;

/**
 * Checks downloaded files on its own thread: the MD5 of the task's file against the task's
 * expected MD5.
 */
abstract class VerificationHandler extends Handler {

    VerificationHandler() {
        super(startThread());
    }

    /**
     * Static because it must run before super(). getLooper waits until the started thread has its
     * looper.
     */
    private static Looper startThread() {
        HandlerThread thread = new HandlerThread("verification");
        thread.start();
        return thread.getLooper();
    }

    void sendVerification(DownloadTask task) {
        obtainMessage(0, task).sendToTarget();
    }

    void stop() {
        getLooper().quit();
    }

    @Override
    public void handleMessage(Message msg) {
        DownloadTask task = (DownloadTask) msg.obj;
        onVerified(task, Md5Utils.verifyFileMd5(new File(task.filePath), task.md5));
    }

    abstract void onVerified(DownloadTask task, boolean verified);
}
