/*
 * Returns the bytes available to the app on the filesystem holding the given path, read through
 * StatFs.
 */
package io.teldatix.util;

import android.os.StatFs;

public class StorageUtils {

    public static long getAvailableSpace(String path) {
        return new StatFs(path).getAvailableBytes();
    }

}
