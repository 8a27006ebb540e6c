package io.teldatix;

import android.app.Application;

import com.flurry.android.FlurryAgent;

import io.teldatix.logging.LogManager;
import io.teldatix.util.AppContext;
import io.teldatix.util.Logger;

/**
 * Sets the application context, turns the debug log on, starts copying logcat to files and starts
 * the analytics library.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.set(this);
        Logger.setEnabled(true);
        LogManager.getInstance().start();
        new FlurryAgent.Builder().build(this, getString(R.string.flurry_api_key));
    }
}
