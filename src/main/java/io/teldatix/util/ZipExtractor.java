/*
 * Unpacks a zip archive into a destination directory that is first deleted and recreated, so the
 * result holds only the archive's entries. Each entry name is resolved against that directory and
 * rejected with an IOException if its canonical path escapes it. Directories are created, and
 * files are copied through a 1 MiB buffer. Returns false if a parent directory or output file
 * cannot be created.
 */
package io.teldatix.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipExtractor {
    public static boolean extract(File zipFile, File destDir) throws IOException {
        // A false result aborts with an IOException before the archive is opened.
        if (!FileUtils.deleteRecursively(destDir)) {
            throw new IOException("Directory removal failure");
        }

        //noinspection ResultOfMethodCallIgnored
        FileUtils.ensureDirectory(destDir);

        ZipFile archive = new ZipFile(zipFile);
        // Closing the archive also closes an entry stream that an early return leaves open.
        try {
            Enumeration<? extends ZipEntry> entries = archive.entries();

            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory()) {
                    FileUtils.ensureDirectory(resolveEntry(destDir, entry.getName()));
                } else {
                    File outFile = resolveEntry(destDir, entry.getName());
                    InputStream inputStream = archive.getInputStream(entry);
                    // An existing file is not recreated; opening the FileOutputStream below
                    // truncates it before the copy.
                    if (!outFile.exists()) {
                        if (!FileUtils.ensureDirectory(outFile.getParentFile())) {
                            CallerLog.logError("unable to make parent directory of " + outFile.getAbsolutePath());
                            return false;
                        }
                        if (!outFile.createNewFile()) {
                            CallerLog.logError("unable create " + outFile.getAbsolutePath());
                            return false;
                        }
                    }
                    FileOutputStream outputStream = new FileOutputStream(outFile);
                    try {
                        byte b[] = new byte[1024 * 1024];

                        int count;
                        while ((count = inputStream.read(b)) > 0) {
                            outputStream.write(b, 0, count);
                        }
                    } finally {
                        inputStream.close();
                        outputStream.close();
                    }
                }
            }
            return true;
        } finally {
            archive.close();
        }
    }

    private static File resolveEntry(File destDir, String name) throws IOException {
        File outFile = new File(destDir, name);
        // Canonical paths resolve ".." segments and symbolic links, so a name like "../x" becomes
        // a path outside base and is rejected.
        String base = destDir.getCanonicalPath();
        // Appending the separator stops a sibling such as /data/outx from passing the prefix check
        // for /data/out.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        String path = outFile.getCanonicalPath();
        // The directory itself is accepted, since an entry named "./" resolves to it.
        if (!path.equals(base) && !path.startsWith(prefix)) {
            throw new IOException("Entry outside target directory: " + name);
        }
        return outFile;
    }
}
