/*
 * Reacts to any received broadcast by building an AppUpdater for the held activity and checking
 * the saved version without honoring ignored versions. unregister detaches it from the
 * LocalBroadcastManager of the application context.
 */
package io.teldatix.widgets;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import io.teldatix.util.AppContext;

public class UpdateReceiver extends BroadcastReceiver {
    private Activity activity;
    public UpdateReceiver(Activity activity) {
        this.activity = activity;
    }

    public void unregister() {
        Context c = AppContext.get();
        LocalBroadcastManager.getInstance(c).unregisterReceiver(this);
    }

    public void register() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getAction();
        // A new updater is created for each broadcast, so no dialog state or retry count carries
        // over between checks.
        AppUpdater updater = new AppUpdater(activity);
        updater.checkForUpdate(false); //强制更新检测
    }

    public static void noOp() {
    }
}
