/*
 * Writes logcat lines to files on its own looper, so all file access happens on one thread.
 * Message 0 appends a line, opening a new file named by a random UUID in the log directory when
 * none is open, and message 1 closes the current file. A file stays in the shared set while open
 * so LogSender skips it, and each close asks the sender to send. Files rotate before they would
 * exceed 1 MiB.
 */
package io.teldatix.logging;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import io.teldatix.util.StreamUtils;
import io.teldatix.g.crash.CrashReport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Set;
import java.util.UUID;

class LogWriter extends Handler {
    private FileOutputStream    stream;
    private LogSender           sender;
    private File                logDir;
    private File                currentFile;
    /**
     * Bytes written to the current file; reset to 0 for each new file.
     */
    private long                bytesWritten;
    private final Set<File>     fileSet;

    LogWriter(Looper looper, File logDir, Set<File> set, LogSender sender) {
        super(looper);
        this.logDir = logDir;
        this.fileSet = set;
        this.sender = sender;
    }

    private void writeMessage(Message message) {
        if (this.stream == null) {
            String uuid = UUID.randomUUID().toString();
            this.currentFile = new File(this.logDir, uuid);
            try {
                // If a file with this UUID already exists, the line is dropped and nothing is
                // opened.
                if (!this.currentFile.createNewFile()) {
                    return;
                }
                this.fileSet.add(this.currentFile);
                this.stream = new FileOutputStream(this.currentFile);
                this.bytesWritten = 0;
            } catch (IOException e) {
                CrashReport.report(e);
                // The failed file is unregistered and the line dropped; the next line tries a
                // fresh file.
                if (this.currentFile != null) {
                    this.fileSet.remove(this.currentFile);
                }
                this.currentFile = null;
                StreamUtils.closeQuietly(this.stream);
                this.stream = null;
                return;
            }
        }

        String content = message.obj + "\n";
        // Lines of 65536 chars or more, newline included, are dropped.
        if (content.length() >= 65536) {
            return;
        }

        // Rotate to a new file once the current one would grow past 1 MiB
        if (content.length() + this.bytesWritten > 1048576) {
            // Example: at 1,048,000 bytes, a 600-char line gives 1,048,600 > 1,048,576, so the
            // file is closed and the line retried. The retry opens a new file at 0 bytes, and
            // since kept lines are under 65536 chars, it does not rotate again.
            closeCurrentFile();
            writeMessage(message);
        } else {
            try {
                byte[] bytes = content.getBytes();
                this.stream.write(bytes, 0, bytes.length);
                this.bytesWritten += bytes.length;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void closeCurrentFile() {
        // An empty file stays open and registered; only a send is requested.
        if (this.bytesWritten == 0) {
            this.sender.requestSend();
        } else {
            StreamUtils.closeQuietly(this.stream);
            this.stream = null;

            if (this.currentFile != null) {
                this.fileSet.remove(this.currentFile);
            }
            this.currentFile = null;
            this.sender.requestSend();
        }
    }

    @Override
    public void handleMessage(Message message) {
        // Any other what value is ignored.
        switch (message.what) {
            case 0:
                writeMessage(message);
                break;
            case 1:
                closeCurrentFile();
                break;
        }
    }

    /**
     * Callable from any thread; the line is handled later on the writer's looper.
     */
    public void enqueue(String message) {
        Message msg = obtainMessage(0);
        msg.obj = message;
        sendMessage(msg);
    }

    public void requestClose() {
        sendMessage(obtainMessage(1));
    }
}
