package io.teldatix.support;

/**
 * A device is rooted when `su` runs a command as root.
 */
public class RootUtils {

    public static boolean isRooted() {
        try {
            Process process = Runtime.getRuntime().exec(new String[]{ "su", "root", "id" });
            return process.waitFor() == 0;
        } catch (Exception e) {
            return false;
        }
    }
}
