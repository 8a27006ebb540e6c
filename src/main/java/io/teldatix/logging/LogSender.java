/*
 * Upload passes run on the looper given to the constructor, and any message triggers sendPending.
 * A pass lists the log directory, keeps up to six eligible files, deletes the rest and uploads the
 * kept ones in random order, rechecking Wi-Fi before each. Each upload gzips the whole file in
 * memory, base64-encodes it, adds the file to pendingFiles and passes a LogUploadCallback that
 * later removes it or deletes the file.
 */
package io.teldatix.logging;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import io.teldatix.util.CallerLog;
import io.teldatix.util.CodecUtils;
import io.teldatix.util.FileUtils;
import io.teldatix.util.NetworkUtils;
import io.teldatix.g.crash.LogcatRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

/**
 * Handler that uploads finished log files, only over Wi-Fi. pendingFiles holds uploads in flight.
 * openFiles is the set LogWriter fills with files it is still writing. Both kinds are skipped.
 */
public class LogSender extends Handler {
    /**
     * Package-visible so LogUploadCallback can remove finished entries.
     */
    List<File>       pendingFiles;
    private Context  context;
    private File     logDir;
    private Set<File> openFiles;

    LogSender(Looper looper, Context context, List<File> pending, Set<File> open, File logDir) {
        super(looper);
        this.pendingFiles = pending;
        this.openFiles = open;
        this.context = context;
        this.logDir = logDir;
    }

    private void sendPending() {
        if (!NetworkUtils.isWifi(this.context)) {
            return;
        }

        File[] files = this.logDir.listFiles();
        ArrayList<File> fileList = new ArrayList(Arrays.asList(files));
        // With many files, order them newest first
        if (fileList.size() > 5) {
            ArrayList<Pair<File, Long>> pairs = new ArrayList(fileList.size());
            for (File file : fileList) {
                pairs.add(new Pair(file, file.lastModified()));
            }
            // Descending lastModified, so the list runs newest to oldest; with five files or fewer
            // the listFiles order is kept.
            Collections.sort(pairs, new FileAgeComparator(this));
            fileList.clear();
            for (Pair pair : pairs) {
                fileList.add((File) pair.first);
            }
        }

        ArrayList<File> targetFiles = new ArrayList(files.length);
        int idx = 0;
        for (File file : fileList) {
            if (!this.openFiles.contains(file)) {
                if (!this.pendingFiles.contains(file)) {
                    // idx runs 0 to 5, so six files are kept. For example, nine eligible files are
                    // sorted (more than five) and the three oldest are deleted; with five or fewer
                    // files none reach the delete branch.
                    if (idx <= 5) {
                        targetFiles.add(file);
                        idx++;
                    } else if (!FileUtils.deleteRecursively(file)) {
                        CallerLog.logError("unable to remove log file " + file);
                    }
                }
            }
        }

        // Upload order among the kept files is random, not newest first.
        Collections.shuffle(targetFiles);
        for (File file : targetFiles) {
            // Losing Wi-Fi ends the pass; the remaining files are tried on a later pass.
            if (!NetworkUtils.isWifi(this.context)) {
                return;
            }
            try {
                compressAndUpload(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void handleMessage(Message message) {
        // The message's what value is ignored; each message runs a full pass.
        sendPending();
    }

    void requestSend() {
        sendEmptyMessage(0);
    }

    private void compressAndUpload(File file) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(8192);
        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);

        byte[] buffer = new byte[8192];
        FileInputStream is = new FileInputStream(file);

        try {
            while (true) {
                int read = is.read(buffer);
                if (read < 0) {
                    break;
                }
                // Zero-byte reads are skipped; only a negative count ends the loop.
                if (read == 0) {
                    continue;
                }
                gzipOutputStream.write(buffer, 0, read);
            }
        } finally {
            is.close();
        }

        gzipOutputStream.flush();
        // Closing writes the gzip trailer, so it must come before toByteArray for a complete
        // stream.
        gzipOutputStream.close();

        byte[] compressed = outputStream.toByteArray();
        String base64 = CodecUtils.base64Encode(compressed);

        // Marked pending before the request so later passes skip it until the callback removes it.
        this.pendingFiles.add(file);
        LogcatRequest.uploadLogcat(base64, new LogUploadCallback(this, file));
    }
}
