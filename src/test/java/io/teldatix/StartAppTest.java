/*
 * Walks the app through its launch screens under Robolectric and also provides helpers other tests
 * reuse: package installation, the root marker, the FileProvider cache reset and looper settling.
 * start prepares the device from system properties, starts the ApiServer, then loops. Each pass
 * builds the activity the current intent names, settles the main looper, prints its views and any
 * showing dialog, and takes the next started activity as the next intent. After the server stops,
 * the collected log is checked for the device information and per-package versionCode lines.
 */
package io.teldatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.teldatix.activity.MainActivity;
import io.teldatix.framework.activity.RequestPermissionActivity;
import io.teldatix.util.AppContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.server.ApiServer;

/**
 * The app's start, as the README runs it: resolves the launcher activity from the manifest, starts
 * it with the API stand-in running, and prints each screen that opens (its visible views and
 * texts, in order). The device's state: -Ddevice.packages=missing|installed|outdated (the Google
 * packages against the stand-in's solution) and -Ddevice.rooted=true|false.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Each row holds a package name and a versionCode written as a decimal string, which
     * installGooglePackages parses.
     */
    static final String[][] GOOGLE_PACKAGES = {{"com.google.android.gsf", "28"}, {"com.google.android.gms", "12685023"},
            {"com.android.vending", "80798000"}, {"com.google.android.play.games", "1"}};

    /** Installs the Google packages, at the stand-in's versions or below them. */
    public static void installGooglePackages(boolean outdated, boolean system) {
        for (String[] pkg : GOOGLE_PACKAGES) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg[0];
            // For example, the first row with outdated set gets 28 - 1 = 27. parseInt throws if a
            // second entry is not a decimal int.
            info.versionCode = Integer.parseInt(pkg[1]) - (outdated ? 1 : 0);
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg[0];
            // With system set, FLAG_SYSTEM is the only flag bit set; otherwise all flags are 0.
            info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
            shadowOf(AppContext.get().getPackageManager()).installPackage(info);
        }
    }

    public static void setRooted(boolean rooted) throws Exception {
        // The rooted state is a file named rooted in the folder that the TELDATIX_DEVICE
        // environment variable names. mkdirs makes that folder first so createNewFile has a parent
        // to write into.
        File marker = new File(System.getenv("TELDATIX_DEVICE"), "rooted");
        marker.getParentFile().mkdirs();
        if (rooted) {
            marker.createNewFile();
        } else {
            marker.delete();
        }
    }

    /** FileProvider keeps the first app's folders for good, and each test's app has folders of its own. */
    public static void forgetFileProviderPaths() throws Exception {
        // Reads FileProvider's private static sCache by reflection. get(null) works because the
        // field is static, and clearing the map makes later lookups build their paths for the
        // current app.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Runs the main looper for a while, so that answers and posted work arrive. */
    public static void settle(long millis) throws InterruptedException {
        // Counts wall-clock time, not looper time. Each pass runs every task ready on the main
        // looper, then sleeps 20 ms so results from other threads can be posted. 3000 ms gives
        // about 150 passes.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The visible views with an id or a text, in layout order. */
    public static List<String> screen(View view, List<String> out) {
        // An invisible or gone view hides its whole subtree, so its children are not visited
        // either.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Views without a positive id print no id. getResourceEntryName gives only the entry name,
        // without package or type.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (id != null || !text.isEmpty()) {
            // A line reads as the class name, then a space, # and the id, then the text in quotes,
            // each part only when present; for example TextView #title "Hello".
            out.add(view.getClass().getSimpleName() + (id == null ? "" : " #" + id) + (text.isEmpty() ? "" : " \"" + text + "\""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                screen(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void start() throws Exception {
        // Any value other than missing installs the packages, and only outdated lowers their
        // versions by one.
        String packages = System.getProperty("device.packages", "missing");
        // Boolean.getBoolean is true only when the property equals true, ignoring case. An absent
        // property therefore deletes any old marker and leaves the device unrooted.
        setRooted(Boolean.getBoolean("device.rooted"));
        if (!packages.equals("missing")) {
            installGooglePackages(packages.equals("outdated"), true);
        }
        // The user allows storage when the download screen asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ApiServer server = StubServer.start(temp.newFolder("received"));
        try {
            // The launch intent comes from the manifest's launcher activity, and checking it for
            // MainActivity catches a changed entry point before any screen is built.
            Intent intent = AppContext.get().getPackageManager().getLaunchIntentForPackage(AppContext.get().getPackageName());
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            Activity previous = null;
            // At most six screens are printed, so activities that keep starting one another cannot
            // loop forever. A null intent ends the walk early.
            for (int screens = 0; intent != null && screens < 6; screens++) {
                Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
                if (activity instanceof RequestPermissionActivity) {
                    // The system answers at once for permissions that the user has already allowed.
                    String[] asked = intent.getStringArrayExtra("permissions");
                    // A zeroed int array is all PERMISSION_GRANTED, so every asked permission is
                    // reported granted. The screen printed below is then the activity that asked.
                    activity.onRequestPermissionsResult(0, asked, new int[asked.length]);
                    activity = previous;
                }
                // Three seconds of real time let answers from the ApiServer reach the main looper
                // before the screen is read.
                settle(3000);
                System.out.println("== " + activity.getClass().getSimpleName());
                List<String> lines = new ArrayList<>();
                // Only children of android.R.id.content are walked, so the decor outside the
                // content is not printed.
                ViewGroup content = activity.findViewById(android.R.id.content);
                for (int i = 0; i < content.getChildCount(); i++) {
                    screen(content.getChildAt(i), lines);
                }
                // Only the latest dialog is looked at; an older dialog still showing is not
                // printed.
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    lines.add("dialog:");
                    screen(dialog.getWindow().getDecorView(), lines);
                }
                for (String line : lines) {
                    System.out.println("   " + line);
                }
                previous = activity;
                // Takes and removes the oldest started-activity intent that has not yet been read.
                intent = shadowOf(activity).getNextStartedActivity();
                // Intents that request permissions from the system are skipped, since the grants
                // made before the loop answer them.
                while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                    intent = shadowOf(activity).getNextStartedActivity();
                }
                // An intent with no component, or with a component in another package, leaves the
                // app, so it is printed and the walk stops.
                if (intent != null && (intent.getComponent() == null
                        || !intent.getComponent().getPackageName().equals(AppContext.get().getPackageName()))) {
                    System.out.println("== (outside the app) " + intent);
                    intent = null;
                }
            }
        } finally {
            server.stop();
        }
        // The start logs the device information and the versionCodes of the four Google packages.
        StringBuilder log = new StringBuilder();
        // ShadowLog keeps the Log calls made during the test. Joining their messages lets one
        // contains check search all entries at once.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            log.append(item.msg).append('\n');
        }
        assertTrue(log.toString().contains("device information:"));
        for (String pkg : new String[]{"com.google.android.gsf", "com.google.android.gsf.login", "com.google.android.gms", "com.android.vending"}) {
            // gsf.login is never in GOOGLE_PACKAGES, so it always expects NameNotFoundException.
            // The other three expect " local versionCode" after the name unless device.packages is
            // missing.
            assertTrue(pkg, log.toString().contains(pkg + (packages.equals("missing") || pkg.endsWith(".login") ? "NameNotFoundException" : " local versionCode")));
        }
    }
}
