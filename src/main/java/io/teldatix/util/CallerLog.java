/*
 * Writes Android log lines tagged with the calling class and prefixed with "method:line", found by
 * walking the current thread's stack. logDebug and logError both go through currentCaller, which
 * passes the static filter set by setFilter to findCaller, so one filter applies to every later
 * call from any thread. findCaller skips stack-walk frames, CallerLog's own frames and frames the
 * filter accepts, and reports the first frame left.
 */
package io.teldatix.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

/**
 * 日志（详细版本）
 */
public class CallerLog {
    /**
     * Shared by all callers; while null, only the built-in frames are skipped.
     */
    private static CallerFilter filter;


    public static void logDebug(String message) {
        String[] clsMethod = currentCaller();
        Log.d(clsMethod[0], clsMethod[1] + ": " + message);
    }

    public static void logError(String message) {
        String[] clsMethod = currentCaller();
        Log.e(clsMethod[0], clsMethod[1] + ": " + message);
    }

    private static String[] currentCaller() {
        return findCaller(filter);
    }

    public static void setFilter(CallerFilter filter) {
        CallerLog.filter = filter;
    }

    public static String[] findCaller(CallerFilter filter) {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();

        for (StackTraceElement element : elements) {
            String cls = element.getClassName();
            String method = element.getMethodName();

            if (cls.equals("dalvik.system.VMStack") && method.equals("getThreadStackTrace")) {
                continue;
            }

            if (cls.equals("java.lang.Thread") && method.equals("getStackTrace")) {
                continue;
            }

            // Matches on the canonical name, so CallerLog's own frames such as logDebug, logError
            // and currentCaller are never reported.
            if (cls.equals(CallerLog.class.getCanonicalName())) {
                continue;
            }

            // A filter returning true means skip this frame, not keep it.
            if (filter != null && filter.accept(cls, method)) {
                continue;
            }

            return new String[]{
                    element.getClassName(),
                    String.format(Locale.ENGLISH, "%s:%d", element.getMethodName(), element.getLineNumber())
            };
        }

        // Reached only when every frame was skipped.
        return new String[] {
                CallerLog.class.getName(),
                "?:?"
        };
    }

    public static String stackTraceOf(Throwable error) {
        StringWriter writer = new StringWriter();
        PrintWriter printer = new PrintWriter(writer);
        error.printStackTrace(printer);
        printer.flush();
        return writer.toString();
    }

    public interface CallerFilter {
        boolean accept(String cls, String method);
    }
}
