package io.teldatix;

import android.app.Application;

import io.teldatix.logging.LogManager;
import io.teldatix.util.AppContext;
import io.teldatix.util.Logger;

/**
 * Sets the application context, turns the debug log on and starts copying logcat to files.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.set(this);
        Logger.setEnabled(true);
        LogManager.getInstance().start();
    }
}
