/*
 * Reads a whole asset into a byte array, closing the stream once it has opened; any IOException,
 * including a missing asset, is printed and yields null.
 */
package io.teldatix.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class AssetReader {
    public static byte[] readAsset(Context context, String filename) {
        AssetManager am = context.getAssets();
        try {
            InputStream is = am.open(filename);
            try {
                return StreamUtils.readAllBytes(is);
            } finally {
                StreamUtils.closeQuietly(is);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
