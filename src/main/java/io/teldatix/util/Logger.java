/*
 * Debug logger that tags each message with the calling source file and prefixes it with
 * "[method:line]". It does nothing unless setEnabled(true) was called. log first captures the
 * caller into static fields and then formats from them, so the method is synchronized to keep one
 * call from reading another call's caller.
 */
package io.teldatix.util;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日志
 */
public class Logger {

    private static boolean enabled;

    static String callerFile, callerMethod;
    static int callerLine;

    private static String withCaller(String str) {
        return "[" + callerMethod + ":" + callerLine + "]" + str;
    }

    private static void captureCaller(StackTraceElement[] stackElements) {
        // Index 0 is log itself, where the Throwable was created, so index 1 is the frame that
        // called log.
        callerFile = stackElements[1].getFileName();
        callerMethod = stackElements[1].getMethodName();
        callerLine = stackElements[1].getLineNumber();
    }

    public static synchronized void log(Object message) {
        if (enabled) {
            StackTraceElement[] stackElements = new Throwable().getStackTrace();
            captureCaller(stackElements);
            if (message == null) {
                Log.e(callerFile, withCaller("log content is null"));
            } else {
                if (message instanceof Integer || message instanceof Float || message instanceof Double) {
                    Log.d(callerFile, withCaller(String.valueOf(message)));
                } else if (message instanceof String) {
                    Log.d(callerFile, withCaller(message.toString()));
                } else if (message instanceof JSONObject || message instanceof JSONArray) {
                    Log.d(callerFile, withCaller(message.toString()));
                } else if (message instanceof byte[]) {
                    // The bytes are decoded with the platform default charset.
                    Log.d(callerFile, withCaller(new String((byte[]) message)));
                } else {
                    Log.d(callerFile, withCaller(message.toString()));
                }
            }
        }
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

}
