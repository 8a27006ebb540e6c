package io.teldatix.support;

import android.util.Log;

import io.teldatix.g.crash.DebugLogRequest;

/**
 * Debug log lines that also go to the server (DebugLogRequest sends them on Wi-Fi).
 */
public class Logger {
    private static final String TAG = "teldatix";

    public static void debug(String message) {
        Log.d(TAG, message);
        DebugLogRequest.sendLog("debug", message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
        DebugLogRequest.sendLog("error", message);
    }
}
