/*
 * Static helpers that each delegate to a utility class; @Keep stops code shrinking from removing
 * or renaming them.
 */
package io.teldatix.utils.bridge;

import android.content.pm.PackageInfo;
import android.support.annotation.Keep;

import io.teldatix.util.CodecUtils;
import io.teldatix.util.HmacUtils;
import io.teldatix.util.Md5Utils;
import io.teldatix.support.PackageUtils;
import io.teldatix.support.SecureDataReader;

public class NativeBridge {
    @Keep
    public static String deriveKey(String first, String second, String third, String fourth, String fifth) {
        String str = SecureDataReader.decryptPayload(first, second, third, fourth, fifth);
        // A null result becomes an empty string, so callers always receive a non-null value.
        if (str == null) {
            str = "";
        }

        return str;
    }

    @Keep
    public static PackageInfo getPackage(int flags) {
        return PackageUtils.getOwnPackageInfo(flags);
    }

    @Keep
    public static String hashString(String text) {
        // Hex of the MD5 of the text's bytes in the platform default charset.
        return CodecUtils.toHex(Md5Utils.md5(text.getBytes()));
    }

    @Keep
    public static String verifyBytes(byte[] first, byte[] second) {
        return CodecUtils.toHex(HmacUtils.hmacSha256(first, new byte[][] {second}));
    }
}
