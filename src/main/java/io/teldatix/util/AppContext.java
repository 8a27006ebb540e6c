package io.teldatix.util;

import android.content.Context;

/**
 * The application context, set once when the app starts.
 */
public class AppContext {
    private static Context context;

    public static void set(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    public static Context get() {
        return getContext();
    }
}
