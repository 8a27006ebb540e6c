package io.teldatix.framework.activity;

import android.content.Context;
import android.content.Intent;

/**
 * Something that can start activities: a screen, or the web page bridge.
 */
public interface ActivityLauncher {

    Context getContext();

    /**
     * A null request code starts the activity without waiting for a result.
     */
    void launchActivity(Intent intent, Integer requestCode);
}
