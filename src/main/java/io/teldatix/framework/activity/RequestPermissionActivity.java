/*
 * start stores the callback in a static map under a new id and puts only the id and permission
 * names in the intent, because a callback object cannot travel in an intent. The activity asks
 * once. onRequestPermissionsResult then removes the callback by id, builds a map from permission
 * to result and calls it before finishing.
 */
package io.teldatix.framework.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * A transparent screen that asks the system for permissions and hands the answers to a callback.
 */
public class RequestPermissionActivity extends Activity {

    public interface ResultCallback {
        void onResult(Map<String, Integer> result);
    }

    /**
     * All access synchronizes on this map. Entries live only in memory, so they are gone if the
     * process dies.
     */
    private static final Map<Integer, ResultCallback> callbacks = new HashMap<>();
    private static int nextId = 0;

    public static void start(Activity activity, String[] permissions, ResultCallback callback) {
        int id;
        synchronized (callbacks) {
            id = nextId++;
            callbacks.put(id, callback);
        }
        Intent intent = new Intent(activity, RequestPermissionActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("permissions", permissions);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks only on first creation, so a recreated activity does not send a second request
        // while one is pending.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra("permissions"), 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ResultCallback callback;
        synchronized (callbacks) {
            // Removing the entry means each callback runs at most once; an intent without an id
            // looks up -1.
            callback = callbacks.remove(getIntent().getIntExtra("id", -1));
        }
        if (callback != null) {
            Map<String, Integer> result = new HashMap<>();
            for (int i = 0; i < permissions.length; i++) {
                // Each value is PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the
                // permission at the same index.
                result.put(permissions[i], grantResults[i]);
            }
            callback.onResult(result);
        }
        // Finishes even when no callback was found.
        finish();
    }
}
