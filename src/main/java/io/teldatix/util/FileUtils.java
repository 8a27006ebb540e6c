package io.teldatix.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件操作(删除,备份等)
 */
public class FileUtils {

    /**
     * Ensures the directory at the specified {@code File} location exists, creating it
     * if it did not exist previously.
     *
     * @param directory the {@code File} specifying the directory to create.
     * @return {@code true} if the directory existed or was created otherwise
     * {@code false}.
     */
    public static boolean ensureDirectory(File directory) {
        // An existing directory returns early, because mkdirs returns false for it.
        if (directory.isDirectory()) {
            return true;
        }
        try {
            if (directory.mkdirs()) {
                return true;
            }
        } catch (SecurityException e) {
            // Ignores security exception.
        }

        // mkdirs can fail if something else creates the directory at the same moment, and it can
        // throw when access is denied. This final check reports whether the directory exists
        // either way.
        return directory.isDirectory();
    }

    /**
     * Recursively deletes a {@code File}.
     *
     * @param file the {@code file} to delete.
     * @return {@code true} if the operation was successful.
     */
    public static boolean deleteRecursively(File file) {
        // A missing file counts as deleted, so repeated calls still succeed.
        if (!file.exists()) {
            return true;
        }
        if (!file.isDirectory()) {
            return file.delete();
        }
        boolean result = true;
        File[] files = file.listFiles();
        for (File child : files) {
            // Short-circuit: after the first failed child, the remaining children are not visited.
            result = result && deleteRecursively(child);
        }
        return result && file.delete();
    }

    /**
     * Copies a directory source to the destination target recursively.
     * This method throws an IOException if source is not an existing directory or if the
     * destination directory cannot be created.
     *
     * @param source the source directory to copy.
     * @param target the destination directory.
     * @throws IOException
     */
    public static void copyDirectory(File source, File target) throws IOException {
        if (!source.isDirectory()) {
            throw new IOException("Not an directory " + source.getAbsolutePath());
        }
        if (!ensureDirectory(target)) {
            throw new IOException("Unable to create target directory");
        }
        File[] files = source.listFiles();
        for (File file : files) {
            // Children keep their names under target. Subdirectories recurse, and entries that are
            // neither a file nor a directory are skipped.
            File newTarget = new File(target, file.getName());
            if (file.isDirectory()) {
                copyDirectory(file, newTarget);
            } else if (file.isFile()) {
                copyFile(file, newTarget);
            }
        }
    }

    /**
     * Copies a single file to the target location.
     * Throws IOException if the target file cannot be created or overwritten.
     *
     * @param source the source file to copy.
     * @param target the destination of the copy.
     * @throws IOException
     */
    public static void copyFile(File source, File target) throws IOException {
        File targetDirectory = target.getParentFile();
        if (!ensureDirectory(targetDirectory)) {
            throw new IOException("Unable to create dir " + targetDirectory.getAbsolutePath());
        }
        // An existing target is overwritten, because FileOutputStream truncates it.
        if (!target.exists() && !target.createNewFile()) {
            throw new IOException("Unable to create file " + target.getName());
        }
        FileInputStream input = new FileInputStream(source);
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(target);
            // 512 * 1024 = 524,288 bytes per read.
            byte[] buffer = new byte[512 * 1024 /* Byte */];
            int n;
            // read returns -1 at end of file, and the > 0 test ends the loop there.
            while ((n = input.read(buffer)) > 0) {
                output.write(buffer, 0, n);
            }
        } finally {
            input.close();
            if (output != null) {
                output.close();
            }
        }
    }

}
