package com.netease.nis.bugrpt.user;

import android.content.Context;

/**
 * Stand-in for the NetEase crash-report SDK's ReLinker, which no registry here serves: loads a
 * native library from the JVM's library path.
 */
public class ReLinker {

    public static void loadLibrary(Context context, String library) {
        System.loadLibrary(library);
    }
}
