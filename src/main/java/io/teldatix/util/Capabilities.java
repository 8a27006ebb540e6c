/*
 * Static queries about screen metrics and system bars. Bar sizes and the navigation-bar flag are
 * looked up by name among the framework's "android" resources. Each lookup checks the returned id
 * and falls back to 0 or false when the device lacks that resource. setupWindow makes both bars
 * translucent from KitKat on.
 */
package io.teldatix.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * What the device's screen and system bars allow.
 */
public class Capabilities {

    /**
     * getIdentifier returns 0 when no resource has that name, so a missing dimen yields 0 pixels
     * instead of throwing.
     */
    private static int getDimension(Resources resources, String name) {
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return getDimension(context.getResources(), "status_bar_height");
    }

    public static boolean hasTranslucentStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasNavigationBar(Resources resources) {
        // Same fallback: a device without config_showNavigationBar is treated as having no
        // navigation bar.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    public static int getNavigationBarHeight(Resources resources) {
        return getDimension(resources, "navigation_bar_height");
    }

    public static boolean hasShadowSupport() {
        return AndroidVersion.isLollipopOrLater();
    }

    /**
     * Lets the content draw under translucent system bars; the screens pad themselves with
     * StatusBarTintView and NavigationBarView.
     */
    public static void setupWindow(Window window) {
        if (hasTranslucentStatusBar()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // LAYOUT_STABLE keeps the insets given to the layout fixed when the system bars show
            // or hide.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    public static float getDensityDpi(Context context) {
        // densityDpi is an int and is widened to float here.
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
