/*
 * Reads and writes app settings in the private "config" preferences file. Each getter supplies a
 * default when its key is absent. Writes use apply, so the new value can be read at once while the
 * disk write happens in the background. VersionStore keeps the offered version as JSON and the
 * ignored version number in the same file.
 */
package io.teldatix.config;

import android.content.Context;
import android.content.SharedPreferences;

import io.teldatix.update.VersionInfo;
import io.teldatix.util.AppContext;
import io.teldatix.util.JsonUtils;

/**
 * The app's settings, kept in preferences.
 */
public class Config {

    private static SharedPreferences prefs() {
        // Looked up on each call; Android keeps one instance per file name, so every call shares
        // the same preferences.
        return AppContext.get().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static boolean isAcceleratorEnabled() {
        return prefs().getBoolean("accelerator", false);
    }

    public static void setAcceleratorEnabled(boolean enabled) {
        prefs().edit().putBoolean("accelerator", enabled).apply();
    }

    public static boolean isSkipGooglePlayInstallation() {
        return prefs().getBoolean("skip_google_play", false);
    }

    public static void setSkipGooglePlayInstallation(boolean skip) {
        prefs().edit().putBoolean("skip_google_play", skip).apply();
    }

    public static boolean isGooglePlayFeedbackOpen() {
        return prefs().getBoolean("google_play_feedback", false);
    }

    public static void setGooglePlayFeedbackOpen(boolean open) {
        prefs().edit().putBoolean("google_play_feedback", open).apply();
    }

    /**
     * The installed solution, which the Google Play feedback dialog reports when Play fails.
     */
    public static void setSolution(String solutionId, boolean viaRoot) {
        // Both values go into one edit, so they are stored together.
        prefs().edit().putString("solution_id", solutionId).putBoolean("solution_via_root", viaRoot).apply();
    }

    public static String getSolutionId() {
        // Null when no solution has been stored.
        return prefs().getString("solution_id", null);
    }

    public static boolean isSolutionViaRoot() {
        return prefs().getBoolean("solution_via_root", false);
    }

    public static void setPermissionsRunOnAccelerator(boolean run) {
        prefs().edit().putBoolean("permissions_on_accelerator", run).apply();
    }

    /**
     * The newest version the server offered, and the optional version the user ignored.
     */
    public static class VersionStore {

        public static void saveVersion(VersionInfo info) {
            // Stored as JSON through JsonUtils; getSavedVersion reads it back the same way.
            prefs().edit().putString("version_info", JsonUtils.toJson(info)).apply();
        }

        /**
         * Marks an optional version as ignored.
         */
        public static void ignoreVersion(int ignoredVersion) {
            // Only one ignored version is kept, and each call replaces the one before.
            prefs().edit().putInt("ignored_version", ignoredVersion).apply();
        }

        public static VersionInfo getSavedVersion() {
            String json = prefs().getString("version_info", null);
            // Null when no version has been saved.
            return json == null ? null : JsonUtils.fromJson(json, VersionInfo.class);
        }

        public static boolean isVersionIgnored(int version) {
            // The default of -1 stands for nothing ignored. For example, after ignoreVersion(24),
            // version 24 reads as ignored and 25 does not.
            return prefs().getInt("ignored_version", -1) == version;
        }
    }
}
