/*
 * Returns the first supported ABI, or CPU_ABI when that list is empty.
 */
package io.teldatix.support;

import android.os.Build;

public class AbiInfo {

    /**
     * The device's preferred ABI.
     */
    public static String getAbi() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI;
    }
}
