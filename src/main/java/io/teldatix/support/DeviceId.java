/*
 * Provides two device identifiers. getOrCreateUuid stores a random UUID under "uuid" in the
 * private "device" preferences on its first call and returns that same value afterwards.
 * getDeviceId reads the system's ANDROID_ID.
 */
package io.teldatix.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import io.teldatix.util.AppContext;

import java.util.UUID;

public class DeviceId {

    /**
     * A random id made on first use and kept in preferences.
     */
    public static synchronized String getOrCreateUuid() {
        // The method is synchronized, so two threads making the first call cannot store different
        // ids.
        SharedPreferences prefs = AppContext.get().getSharedPreferences("device", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(AppContext.get().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
