/*
 * Builds javax.crypto ciphers from integer codes. Three static maps translate the algorithm, mode
 * and padding codes into names, and CipherHelper joins them into an "algorithm/mode/padding"
 * transformation string. Each decrypt call creates a new Cipher, initialises it with a raw key and
 * an IV, and decrypts the whole input in one doFinal step.
 */
package io.teldatix.util;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cipher utilities
 */
public class CryptoUtils {
    private static HashMap<Integer, String> modeNames = new CipherModeMap(4);
    private static HashMap<Integer, String> paddingNames = new PaddingMap(3);
    private static HashMap<Integer, String> algorithmNames = new AlgorithmMap(3);

    public static class CipherHelper {
        private String algorithm;
        private String mode;
        private String padding;

        /**
         * An unknown code maps to null, which is only noticed later when createCipher formats it
         * as "null" and getInstance fails, surfacing as a RuntimeException.
         */
        public CipherHelper(int algorithmCode, int modeCode, int paddingCode) {
            algorithm = algorithmNames.get(algorithmCode);
            mode = modeNames.get(modeCode);
            padding = paddingNames.get(paddingCode);
        }

        private Cipher createCipher() {
            try {
                return Cipher.getInstance(String.format(Locale.ENGLISH, "%s/%s/%s", algorithm, mode, padding));
            } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
                e.printStackTrace();
                throw new RuntimeException("Algorithm or padding invalid");
            }
        }

        /**
         * Returns null when the key, IV, padding or block size is rejected, printing the exception
         * unless quiet is true; an unknown transformation still throws.
         */
        public byte[] decrypt(byte[] content, byte[] key, byte[] iv, boolean quiet) {
            try {
                Cipher cipher = createCipher();
                cipher.init(Cipher.DECRYPT_MODE,
                        new SecretKeySpec(key, algorithm),
                        new IvParameterSpec(iv));
                return cipher.doFinal(content);
            } catch (InvalidKeyException |
                    InvalidAlgorithmParameterException |
                    BadPaddingException |
                    IllegalBlockSizeException e) {
                if (!quiet)
                    e.printStackTrace();
            }
            return null;
        }
    }

}
