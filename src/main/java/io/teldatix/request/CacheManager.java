package io.teldatix.request;

import android.content.Context;
import android.content.SharedPreferences;

import io.teldatix.util.AppContext;

import java.util.HashMap;

/**
 * Dispatches submitted values to handlers registered per type.
 * Each submitted value is kept in SharedPreferences until the
 * removal task handed to its handler is run.
 */
public class CacheManager {

    /**
     * volatile is required for the double-checked locking in getInstance().
     */
    private static volatile CacheManager instance = null;

    public interface CacheHandler {
        void setRemoveTask(Runnable task);
        void send(String value);
    }

    private HashMap<String, CacheHandler> handlers = new HashMap<>(32);

    // Handlers with an update in progress, keyed by buildKey(type, key)
    HashMap<String, CacheHandler> pending = new HashMap<>(32);

    private SharedPreferences prefs;

    private CacheManager(Context context) {
        prefs = context.getSharedPreferences(CacheManager.class.getCanonicalName(), Context.MODE_PRIVATE);
    }

    static String buildKey(String type, String key) {
        // Pipes are doubled in each part so a single pipe marks the separator; e.g. "a|b" and "c"
        // give "a||b | c".
        return type.replace("|", "||") + " | " + key.replace("|", "||");
    }

    final void removeStored(String type, String key) {
        prefs.edit().remove(buildKey(type, key)).apply();
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager(AppContext.getContext());
                }
            }
        }
        return instance;
    }

    private void dispatch(String type, String key, String value) {
        CacheHandler h = handlers.get(type);
        h.setRemoveTask(new CacheRemoveTask(this, type, key));
        h.send(value);
    }

    /**
     * A second registration for the same type replaces the earlier handler.
     */
    public void register(String type, CacheHandler handler) {
        handlers.put(type, handler);
    }

    public void submit(String type, String key, String value) {
        // Fails before anything is persisted.
        if (!handlers.containsKey(type))
            throw new RuntimeException("Unable to find handler for " + type);
        String k = buildKey(type, key);
        CacheHandler h = pending.get(k);
        // With no pending handler the value is stored and dispatched; otherwise it is only passed
        // to the pending handler.
        if (h == null) {
            // No update request, save and dispatch
            prefs.edit().putString(k, value).apply();
            dispatch(type, key, value);
        } else {
            // We have pending update request, we're just passing on the value
            h.send(value);
        }
    }
}
