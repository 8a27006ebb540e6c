/*
 * Process-wide logging controller that captures logcat lines into files under the app's files
 * directory and hands finished files to an uploader. The constructor prepares the log directory,
 * starts the LogSender on its own background thread and schedules the hourly LogFlushTask. If the
 * directory cannot be prepared, the manager is disabled and every public method except
 * getSessionId and getInstance returns at once. start() opens a session with a fresh UUID, creates
 * the LogWriter thread on first use and launches a LogcatReader that feeds it; stop() clears the
 * session and flushes. The sender and writer share the pending and open file collections, and the
 * lock serializes session and thread setup.
 */
package io.teldatix.logging;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import io.teldatix.util.AppContext;
import io.teldatix.util.FileUtils;
import io.teldatix.g.crash.CrashReport;
import io.teldatix.support.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class LogManager {
    @SuppressLint("StaticFieldLeak")
    private static volatile LogManager instance;
    private       Context              context;
    private       String               sessionId;
    private       File                 logDir;
    private       LogSender            sender;
    private       LogWriter            writer;

    /**
     * Package-visible so LogFlushTask can repost itself on the main looper.
     */
    Handler mainHandler;

    /**
     * Files with an upload in flight, shared with the sender and its upload callbacks, hence the
     * synchronized wrapper.
     */
    private final List<File> pendingFiles;
    /**
     * Files the writer is still filling; the writer adds and removes them and the sender skips
     * them.
     */
    private final Set<File>  openFileSet;

    private final Object lock;
    /**
     * Becomes 2 once the sender thread exists; startSender checks it so a second thread is never
     * created.
     */
    private volatile int state;
    private       boolean disabled = false;

    private LogManager(Context context, String pathSuffix) {
        this.state = 0;
        this.pendingFiles = Collections.synchronizedList(new ArrayList(32));
        this.openFileSet = Collections.synchronizedSet(new HashSet(4));
        this.lock = new Object();
        this.context = context;
        this.mainHandler = new Handler(context.getMainLooper());
        File filesDir = context.getFilesDir();
        this.logDir = new File(filesDir, pathSuffix);
        // An existing directory is reused; otherwise whatever sits at the path is deleted and the
        // directory created, and both steps must succeed.
        if (this.logDir.isDirectory() || (FileUtils.deleteRecursively(this.logDir) && this.logDir.mkdirs())) {
            this.startSender();
            this.mainHandler.postDelayed(new LogFlushTask(this), 3600000);
            return;
        }
        this.disabled = true;
        Logger.error("unable to create directory for detailed app logs");
    }

    private boolean hasSession() {
        return this.sessionId != null;
    }

    private void startSender() {
        if (this.disabled) {
            return;
        }
        synchronized (this.lock) {
            if (this.state == 2) {
                return;
            }

            HandlerThread thread = new HandlerThread(LogManager.class.getCanonicalName() + ".sender", Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();

            this.sender = new LogSender(thread.getLooper(), this.context, this.pendingFiles, this.openFileSet, this.logDir);
            this.state = 2;
        }
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void flush() {
        if (this.disabled) {
            return;
        }

        synchronized (this.lock) {
            // With a session, only the writer is asked to close its file, and closing then
            // requests a send itself. Without one, the sender is asked directly.
            if (hasSession()) {
                if (this.writer == null) {
                    RuntimeException runtimeException = new RuntimeException("This it not supposed to happen");
                    CrashReport.report(runtimeException);
                    throw runtimeException;
                }
                this.writer.requestClose();
            } else {
                this.sender.requestSend();
            }
        }
    }

    public void start() {
        if (this.disabled) {
            return;
        }

        synchronized (this.lock) {
            // Calling start while a session runs does nothing.
            if (this.sessionId != null) {
                return;
            }

            // The writer thread is created once and reused by later sessions.
            if (this.writer == null) {
                HandlerThread thread = new HandlerThread(LogManager.class.getCanonicalName() + ".LoggerHandlerThread", Process.THREAD_PRIORITY_BACKGROUND);
                thread.start();

                this.writer = new LogWriter(thread.getLooper(), this.logDir, this.openFileSet, this.sender);
            }

            this.sessionId = UUID.randomUUID().toString();
            // The reader checks this ID against getSessionId for each line, so stop or a new
            // session ends it.
            new LogcatReader(this.sessionId, this.writer, this).start();
        }
    }

    public void stop() {
        if (this.disabled) {
            return;
        }

        synchronized (this.lock) {
            // With the session cleared, the flush below only requests a send; the reader closes
            // the writer's file when it next sees the changed ID.
            this.sessionId = null;
        }
        flush();
    }

    public static LogManager getInstance() {
        if (instance != null) {
            return instance;
        }
        // The second check inside the class lock keeps concurrent first callers from creating two
        // instances.
        synchronized (LogManager.class) {
            if (instance == null) {
                instance = new LogManager(AppContext.get(), "logs");
            }
        }
        return instance;
    }
}
