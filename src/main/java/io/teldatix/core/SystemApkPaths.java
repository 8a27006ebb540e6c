package io.teldatix.core;

/**
 * Where a system app's APK lies on the device: under the system folder, ANDROID_ROOT.
 */
public class SystemApkPaths {

    public static String getApkPath(String packageName) {
        String system = System.getenv("ANDROID_ROOT");
        return (system == null ? "/system" : system) + "/priv-app/" + packageName + "/" + packageName + ".apk";
    }
}
