package io.teldatix.util;

import android.util.Base64;

import java.nio.charset.Charset;

public class CodecUtils {
    private static char[] hexDigits = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'
    };

    /**
     * Encode a byte sequence to hex-encoded string
     */
    public static String toHex(byte[] bytes) {
        // Output is always two lowercase digits per byte.
        StringBuilder sb = new StringBuilder();
        for (byte b: bytes) {
            // Adding 256 makes negative bytes positive; e.g. -1 gives 255 → "ff", 10 gives 266 →
            // "0a".
            int hb = b + 256;
            int lo = hb & 0xf;
            int hi = (hb >> 4) & 0xf;
            sb.append(hexDigits[hi]);
            sb.append(hexDigits[lo]);
        }
        return sb.toString();
    }

    /**
     * Decode the specified hex-encoded string
     *
     * @param hex Hex-encoded string
     * @return Decoded data
     */
    public static byte[] fromHex(String hex) {
        byte[] src = hex.getBytes(Charset.defaultCharset());
        // Odd length returns null; e.g. "abc" → null, "0aFF" → {0x0a, (byte) 0xff}.
        if (src.length % 2 != 0) {
            // Invalid hex
            return null;
        }
        byte[] result = new byte[hex.length() / 2];
        try {
            for (int i = 0; i < hex.length(); i+=2) {
                // High nibble first; upper and lower case digits both decode.
                result[i >> 1] = (byte) ((hexDigitValue(src[i]) << 4) +
                        hexDigitValue(src[i + 1]));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * Escape all unsafe characters from specified bytes to a String!!!
     * This method escapes raw bytes to a string to make
     * Java-compatible string representation that is not UTF-8 compatible,
     * i.e. escaped string is only 7-bit ASCII.
     *
     * @param bytes Chunk of raw data
     * @return Escaped string
     */
    public static String escape(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length);
        for (byte b : bytes) {
            // Doubling the backslash keeps a literal "\x" apart from escapes.
            if (b == '\\') {
                builder.append("\\\\");
            } else if ((b >= 0x20 && b < 0x7f) ||
                       (b == 0x09 || b == 0x0d || b == 0x0a)) {
                builder.appendCodePoint(b);
            } else {
                builder.append("\\x")
                        .append(hexDigits[(b >> 4) & 0xf])
                        .append(hexDigits[b & 0xf]);
            }
        }
        return builder.toString();
    }

    private static byte hexDigitValue(byte d) {
        if (0x30 <= d && d <= 0x39) {
            return (byte) (d - 0x30);
        }
        // Setting bit 0x20 folds 'A'–'F' onto 'a'–'f'.
        byte lower = (byte) (d | 0x20);
        if (0x61 <= lower && lower <= 0x66) {
            return (byte) (lower - 0x61 + 0xa);
        }
        throw new NumberFormatException("Invalid hex char: " + d);
    }

    public static byte[] base64Decode(String encoded) {
        try {
            // Malformed input returns null.
            return Base64.decode(encoded, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String base64Encode(byte[] decoded) {
        return new String(Base64.encode(decoded, Base64.NO_WRAP));
    }
}
