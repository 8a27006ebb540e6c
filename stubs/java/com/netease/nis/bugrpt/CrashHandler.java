package com.netease.nis.bugrpt;

import android.util.Log;

/**
 * Stand-in for the NetEase crash-report SDK's CrashHandler, which no registry here serves: a
 * caught exception handed to it goes to the log instead of the SDK's service.
 */
public class CrashHandler {

    public static void uploadCatchedException(Throwable throwable) {
        Log.w("CrashHandler", "caught exception", throwable);
    }
}
