/*
 * Thread that runs logcat with the threadtime format and forwards each output line to LogWriter
 * while its session tag matches the manager's current session. A mismatch makes it request a file
 * close and exit, while end of output just exits. The process is destroyed and the reader closed
 * on every exit, and an IOException goes to CrashReport.
 */
package io.teldatix.logging;

import io.teldatix.g.crash.CrashReport;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

class LogcatReader extends Thread {
    private String       sessionTag;
    private LogWriter    writer;
    private LogManager   manager;

    LogcatReader(String sessionTag, LogWriter writer, LogManager logManager) {
        this.sessionTag = sessionTag;
        this.writer = writer;
        this.manager = logManager;
    }

    private void readLogcat() throws IOException {
        Process p = null;
        BufferedReader reader = null;
        try {
            p = Runtime.getRuntime().exec(new String[] {"logcat", "-v", "threadtime"});

            reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            while (true) {
                String line = reader.readLine();
                // End of output returns without requestClose, so the current file stays open until
                // a later flush closes it.
                if (line == null) {
                    return;
                }
                // Stop once the manager has ended or replaced this session
                if (!sessionTag.equals(manager.getSessionId())) {
                    // Closing the session's file also makes the writer request a send.
                    writer.requestClose();
                    return;
                }

                writer.enqueue(line);
            }
        } finally {
            if (p != null) {
                p.destroy();
            }
            if (reader != null) {
                reader.close();
            }
        }
    }

    @Override
    public void run() {
        try {
            readLogcat();
        } catch (IOException e) {
            CrashReport.report(e);
        }
    }
}
