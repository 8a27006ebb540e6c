/*
 * Sends the downloader's messages to logcat at debug level.
 */
package io.teldatix.downloader;

import android.util.Log;

class Logger {

    static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
