package io.teldatix.util;

import java.io.StringWriter;
import java.util.Collection;
import java.util.Locale;

/**
 * Common class shared among modules
 */
public class StringUtils {
    /**
     * Returns an upper case hex string of the Unicode value of the character.
     */
    private static String toHexChar(char ch) {
        return Integer.toHexString(ch).toUpperCase();
    }

    /**
     * Java-compatible escape a string
     *
     * @param str String to escape
     * @return Escaped string
     */
    public static String escapeJava(String str) {
        if (str == null)
            return "";
        StringWriter writer = new StringWriter();
        int sz = str.length();
        for (int i = 0; i < sz; ++i) {
            char ch = str.charAt(i);

            // handle unicode
            if (ch > 0xfff) {
                writer.write("\\u" + toHexChar(ch));
            } else if (ch > 0xff) {
                writer.write("\\u0" + toHexChar(ch));
            } else if (ch > 0x7f) {
                writer.write("\\u00" + toHexChar(ch));
            } else if (ch < 32) {
                switch (ch) {
                    case '\b':
                        writer.write('\\');
                        writer.write('b');
                        break;
                    case '\n':
                        writer.write('\\');
                        writer.write('n');
                        break;
                    case '\t':
                        writer.write('\\');
                        writer.write('t');
                        break;
                    case '\f':
                        writer.write('\\');
                        writer.write('f');
                        break;
                    case '\r':
                        writer.write('\\');
                        writer.write('r');
                        break;
                    default:
                        if (ch > 0xf) {
                            writer.write("\\u00" + toHexChar(ch));
                        } else {
                            writer.write("\\u000" + toHexChar(ch));
                        }
                        break;
                }
            } else {
                switch (ch) {
                    case '\'':
                        writer.write('\\');
                        writer.write('\'');
                        break;
                    case '"':
                        writer.write('\\');
                        writer.write('"');
                        break;
                    case '\\':
                        writer.write('\\');
                        writer.write('\\');
                        break;
                    default:
                        writer.write(ch);
                        break;
                }
            }
        }
        return writer.toString();
    }

    public static boolean isInvisibleChar(int ch) {
        return ch == 0x00A0 || ch == 0x2007 || ch == 0x202F || ch == 0x2060 || ch == 0xFEFF;
    }

    public static boolean isWhitespace(int ch) {
        return (ch == 0x0b) ||
                (ch >= 0x09 && ch <= 0x0d) || ch == 0x20 || ch == 0x85 ||
                ch == 0xA0 || ch == 0x1680 || ch == 0x180E ||
                (ch >= 0x2000 && ch <= 0x200D) ||
                ch == 0x2028 || ch == 0x2029 ||
                ch == 0x202F || ch == 0x205F || ch == 0x2060 ||
                ch == 0x3000 || ch == 0xFEFF;
    }

    public static boolean isAsciiLetter(int ch) {
        return (ch >= 0x41 && ch <= 0x5a) || (ch >= 0x61 && ch <= 0x7a);
    }

    /**
     * Format the text to readable content on screen.
     * Whitespace is collapsed and, where {@link AndroidVersion#isSupported()},
     * zero-width spaces are inserted between CJK and non-CJK characters
     * and between CJK characters.
     *
     * @param text Raw text to operate on
     * @return Formatted text that is readable
     */
    public static String normalizeText(final String text) {
        return formatText(text, true);
    }

    /**
     * Collapse consecutive whitespaces and delete leading and trailing ones
     */
    public static String collapseWhitespace(String text) {
        /*
         * Collapse consecutive spaces and strip text.
         *
         * Note that WS = {Unicode: White_Space, Zs, U+0009~U+000D, U+0085}
         *
         * Leading whitespaces are dropped. A run of whitespaces between
         * two non-space chars is replaced by a single separator:
         * if the run contains LF or CR, a LF is output;
         * otherwise a space is output. Trailing whitespaces are dropped.
         */
        final StringBuilder builder = new StringBuilder(text.length());
        boolean leading = true;
        boolean sawLineBreak = false;
        boolean sawSpace = false;
        int i = 0;
        while (i < text.length()) {
            int ch = text.codePointAt(i);
            i += Character.charCount(ch);
            if (isWhitespace(ch)) {
                if (!leading) {
                    if ((ch == 0x0d) || (ch == 0x0a)) {
                        sawLineBreak = true;
                    }
                    sawSpace = true;
                }
            } else {
                if (sawLineBreak) {
                    builder.appendCodePoint(0x0a);
                } else if (sawSpace) {
                    builder.appendCodePoint(0x20); // standard space
                }
                builder.appendCodePoint(ch);
                leading = false;
                sawLineBreak = false;
                sawSpace = false;
            }
        }
        return builder.toString();
    }

    private static String formatText(String text, boolean collapseSpace) {
        if (text == null) {
            return "";
        }
        if (collapseSpace) {
            text = collapseWhitespace(text);
        }
        if (!AndroidVersion.isSupported())
            return text;
        final StringBuilder builder = new StringBuilder(text.length() * 2);
        int prev = -1;
        int i = 0;
        while (i < text.length()) {
            int ch = text.codePointAt(i);
            i += Character.charCount(ch);
            if (!isInvisibleChar(ch)) {
                if (ch >= 0x4e00 && ch <= 0x9fff) {
                    // CJK
                    if (prev != -1 &&
                            !isInvisibleChar(prev) &&
                            (prev < 0x4e00 || prev > 0x9fff)) {
                        // prev is non-empty, non-invisible and non-CJK
                        builder.append("\u200b");
                    }
                } else {
                    // non-CJK
                    if (prev != -1 &&
                            !isInvisibleChar(prev) &&
                            !(isAsciiLetter(ch) && isAsciiLetter(prev)) &&
                            !(Character.isDigit(ch) && Character.isDigit(prev))) {
                        builder.append("\u200b");
                    }
                }
            }
            builder.appendCodePoint(ch);
            prev = ch;
        }
        return builder.toString();
    }

    private static String[] formatSizeParts(long size) {
        String[] parts = new String[2];
        if (size < 1024) {
            parts[0] = String.valueOf(size);
            parts[1] = "B";
        } else if (size < 10 * 1024) {
            parts[0] = String.format(Locale.ENGLISH, "%.1f", size / 1024f).replaceAll("\\.0$", "");
            parts[1] = "KB";
        } else if (size < 1024 * 1024) {
            parts[0] = String.valueOf((size + 512) / 1024);
            parts[1] = "KB";
        } else if (size < 10 * 1024 * 1024) {
            parts[0] = String.format(Locale.ENGLISH, "%.1f", size / (1024f * 1024));
            parts[1] = "MB";
        } else {
            parts[0] = String.valueOf((size + 512 * 1024) / (1024 * 1024));
            parts[1] = "MB";
        }
        return parts;
    }

    /**
     * Join a Collection of Strings using given separator
     *
     * @param container   Collection of strings to join
     * @param separator  Separator to insert between elements
     * @return joined String
     */
    public static String join(Collection<String> container, String separator) {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (String s : container) {
            if (!first)
                builder.append(separator);
            builder.append(s);
            first = false;
        }
        return builder.toString();
    }

    public static int countCodePoints(CharSequence text) {
        return Character.codePointCount(text, 0, text.length());
    }

    /**
     * Format the file size into human readable string
     *
     * @param length File size in Bytes
     * @return Formatted value in String. (e.g., 128KB, 128.5KB)
     */
    public static String formatSize(final long length) {
        String[] parts = formatSizeParts(length);
        return parts[0] + parts[1];
    }

    /**
     * Format the speed (file size per sec) into human readable string
     *
     * @param bytesPerSecond File size in bytes per second
     * @return Formatted value in String. (e.g., 128KB/s, 128.5KB/s)
     */
    public static String formatSpeed(long bytesPerSecond) {
        String[] parts = formatSizeParts(bytesPerSecond);
        return parts[0] + parts[1] + "/s";
    }
}
