/*
 * Wraps the private "proxysdk" shared preferences with one editor made at construction. put and
 * remove return this so calls can be chained, and the edits pile up until commit (synchronous,
 * returns success) or apply (asynchronous). getString reads the stored values, so it does not see
 * edits that are still pending.
 */
package io.teldatix.proxysdk.vpn;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The accelerator's preferences; put and remove collect edits until commit() or apply().
 */
public class PrefStore {
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;

    public PrefStore(Context context) {
        prefs = context.getSharedPreferences("proxysdk", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public PrefStore put(String key, String value) {
        editor.putString(key, value);
        return this;
    }

    public PrefStore remove(String key) {
        editor.remove(key);
        return this;
    }

    public boolean commit() {
        return editor.commit();
    }

    public void apply() {
        editor.apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }
}
