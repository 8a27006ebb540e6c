/*
 * Sends a log line to the server as a "log" upload, but only on Wi-Fi, and only if the current
 * thread's stack passes both recursion checks. It scans the stack once. On a failed check it
 * writes an error through CallerLog and drops the message. Otherwise it builds a LogEntry with
 * level, message and caller stack, and executes the request directly.
 */
package io.teldatix.g.crash;

import io.teldatix.support.Logger;
import io.teldatix.util.AppContext;
import io.teldatix.util.CallerLog;
import io.teldatix.util.NetworkUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DebugLogRequest extends LogUploadRequest {

    private DebugLogRequest(LogEntry payload) {
        super("log", payload, null);
    }

    public static void sendLog(String level, String message) {
        if (!NetworkUtils.isWifi(AppContext.getContext())) {
            return;
        }
        final String networkClient = com.android.volley.Request.class.getCanonicalName();
        // Strips the last dotted segment, so "com.android.volley.Request" becomes
        // "com.android.volley", the package prefix tested in the loop.
        String targetPackage = networkClient.replaceAll("\\.[^.]*$", "");
        boolean endlessLoop = false;
        final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        final ArrayList<String> calledMethodForLog = new ArrayList<>(8);
        final String logClass = Logger.class.getCanonicalName();
        boolean insidePkg = false;
        boolean contactServer = false;
        // detect recursion through the logger or the network library
        for (StackTraceElement stackTraceElement : stackTrace) {
            final String cls = stackTraceElement.getClassName();
            if (cls.startsWith(targetPackage + ".")) {
                insidePkg = true;
            }
            if (cls.startsWith(networkClient)) {
                contactServer = true;
            }
            if (logClass.equals(cls)) {
                final String methodName = stackTraceElement.getMethodName();
                if (calledMethodForLog.contains(methodName)) {
                    endlessLoop = true;
                    break;
                } else {
                    calledMethodForLog.add(methodName);
                }
            }
        }
        if (endlessLoop) {
            CallerLog.logError("we've got a endless nested loop...");
            return;
        }
        // The message is dropped when the stack passes through the Volley package but through no
        // class whose name starts with the Request prefix.
        if (insidePkg && !contactServer) {
            CallerLog.logError("we've got a possible endless network loop...");
            return;
        }
        LogEntry payload = new LogEntry();
        // capture the stack of the logging caller
        try {
            throw new Exception();
        } catch (Exception e) {
            payload.callStack = CallerLog.stackTraceOf(e);
            payload.level = level;
            payload.message = message;
            // The request is executed here rather than added to RequestQueueManager, and the null
            // listener passed to the constructor means the outcome is ignored.
            new DebugLogRequest(payload).execute();
        }
    }

    private static final class LogEntry {

        @SerializedName("level")
        @Expose
        String level;
        @SerializedName("message")
        @Expose
        String message;
        @SerializedName("call_stack")
        @Expose
        String callStack;
    }
}
