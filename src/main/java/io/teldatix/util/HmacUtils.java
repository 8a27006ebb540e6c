/*
 * Computes an HMAC over a sequence of byte chunks using one lazily created, shared Mac instance.
 * initMac builds it once under a class lock. hmacSha256 then holds the Mac's own lock for the
 * whole init, update and finish sequence, so concurrent calls cannot mix keys or data.
 */
package io.teldatix.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtils {

    private static Mac mac;

    public static byte[] hmacSha256(byte[] key, byte[][] chunks) {
        initMac();

        synchronized (mac) {
            SecretKeySpec signingKey = new SecretKeySpec(key, "Hmac");

            try {
                mac.init(signingKey);
            } catch (InvalidKeyException e) {
                throw new RuntimeException("Invalid Key");
            }

            // Chunks are fed in array order, so the chunks "ab" and "c" give the same result as
            // the single chunk "abc".
            for (byte[] chunk : chunks) {
                mac.update(chunk);
            }

            byte[] out = mac.doFinal();
            mac.reset();

            return out;
        }
    }

    private static void initMac() {
        if (mac != null) {
            return;
        }

        synchronized (HmacUtils.class) {
            if (mac != null) {
                return;
            }

            try {
                mac = Mac.getInstance("HmacSHA256");
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
