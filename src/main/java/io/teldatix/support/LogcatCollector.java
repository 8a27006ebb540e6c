package io.teldatix.support;

import io.teldatix.util.CodecUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Dumps the app's own logcat (an app reads only its own lines) and packs it as LogSender packs
 * log files: gzip, then Base64.
 */
public class LogcatCollector {

    /**
     * Returns null when logcat cannot be run or read.
     */
    public static String collectCompressedLogcat() {
        try {
            Process p = Runtime.getRuntime().exec(new String[] {"logcat", "-d", "-v", "threadtime"});
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream(8192);
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
            byte[] buffer = new byte[8192];
            InputStream is = p.getInputStream();
            try {
                int read;
                while ((read = is.read(buffer)) >= 0) {
                    gzipOutputStream.write(buffer, 0, read);
                }
            } finally {
                is.close();
                p.destroy();
            }
            // Close writes the gzip trailer, so toByteArray has to come after it.
            gzipOutputStream.close();
            return CodecUtils.base64Encode(outputStream.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
