/*
 * Compares the running SDK level with fixed releases. isSupported means Ice Cream Sandwich or
 * later.
 */
package io.teldatix.util;

import android.os.Build;

public class AndroidVersion {

    /**
     * True on every version from Lollipop on, like isLollipopOrLater and isRecent, which it
     * matches.
     */
    public static boolean isLollipop() {
        return isLollipopOrLater();
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAtLeastJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * Android 5.0 and later have no separate account-login package.
     */
    public static boolean isRecent() {
        return isLollipopOrLater();
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
}
