/*
 * Computes MD5 digests of byte arrays and files and checks a file against an expected hex digest.
 * md5 shares one lazily created MessageDigest guarded by its own lock, while computeFileMd5
 * creates a fresh one on each call. verifyFileMd5 builds on computeFileMd5 and turns every failure
 * into false.
 */
package io.teldatix.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    private static MessageDigest digest;

    public static byte[] md5(byte[] data) {
        initDigest();

        synchronized (digest) {
            byte[] out = digest.digest(data);
            digest.reset();
            return out;
        }
    }

    public static String computeFileMd5(File file) throws IOException, NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");

        byte[] buffer = new byte[8192];
        FileInputStream inputStream = new FileInputStream(file);

        try {
            int len;
            // The file is streamed in 8192-byte blocks, so a large file is never held in memory
            // whole.
            while ((len = inputStream.read(buffer)) > 0) {
                messageDigest.update(buffer, 0, len);
            }

            byte[] result = messageDigest.digest();
            return CodecUtils.toHex(result);
        } finally {
            inputStream.close();
        }

    }

    /**
     * Returns false when Validator.checkMd5 rejects the expected value, when file is null, or when
     * reading or hashing throws. The comparison ignores case, so upper- and lower-case hex both
     * match.
     */
    public static boolean verifyFileMd5(File file, String md5) {
        if (!Validator.checkMd5(md5, "md5") || file == null) {
            return false;
        }

        String fileMd5;

        try {
            fileMd5 = computeFileMd5(file);
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
            return false;
        }

        return fileMd5.equalsIgnoreCase(md5);
    }

    private static void initDigest() {
        if (digest != null) {
            return;
        }

        synchronized (Md5Utils.class) {
            if (digest == null) {
                try {
                    digest = MessageDigest.getInstance("MD5");
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
