/*
 * Drives AccelerateActivity under Robolectric through the entry animation and start button, the
 * side drawer, the uninstall task, and the Google Play card with its feedback dialog. Each test
 * opens the screen as a BaseActivity host would, through AccelerateActivity.start, and builds the
 * activity from the intent that host started. Some state lives in statics and files and outlasts a
 * test: TouchFlags.windowObscured, the root marker and Config. setUp resets the flag and tearDown
 * removes the marker and stops the server. Looper time is advanced by hand to run animations and
 * posted work.
 */
package io.teldatix.accelerate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import io.teldatix.R;
import io.teldatix.StartAppTest;
import io.teldatix.StubServer;
import io.teldatix.activity.AboutActivity;
import io.teldatix.activity.AccelerateActivity;
import io.teldatix.activity.FaqActivity;
import io.teldatix.activity.FeedbackActivity;
import io.teldatix.config.Config;
import io.teldatix.core.BaseActivity;
import io.teldatix.core.SystemApkPaths;
import io.teldatix.core.TouchFlags;
import io.teldatix.download.PackageUtils;
import io.teldatix.proxysdk.vpn.ProxyVpnService;
import io.teldatix.view.AccelerateTimeView;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVpnService;

import stubs.server.ApiServer;

/** The Accelerate screen from its start method: start button, drawer, Google Play card, feedback dialog. */
@RunWith(RobolectricTestRunner.class)
public class AccelerateActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ApiServer server;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // windowObscured is static, so a value set by one test would otherwise carry into the
        // next.
        TouchFlags.windowObscured = false;
    }

    @After
    public void tearDown() throws Exception {
        // Removes the root marker, which is not under the TemporaryFolder and would otherwise
        // outlast the test.
        StartAppTest.setRooted(false);
        if (server != null) {
            server.stop();
        }
    }

    private static ActivityController<AccelerateActivity> open(boolean showAnimation) {
        // The host exists only to start from. Its recorded started activity for result is the
        // intent to build from, and its request code must be the 0 passed to start.
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        AccelerateActivity.start(host, 0, showAnimation);
        IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(0, started.requestCode);
        // Clears intents recorded on the application during host setup, so later nextActivity
        // reads see only what AccelerateActivity starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return Robolectric.buildActivity(AccelerateActivity.class, started.intent).setup();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void click(int button) {
        latestDialog().getButton(button).performClick();
        // Runs the main looper so work posted by the button click takes effect before the next
        // assertion.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Advances the main looper's clock by millis, running the tasks and animation frames due in
     * that span.
     */
    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** The last activity started anywhere in the app. */
    private Intent nextActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertVpnStarted() {
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull(service);
        assertEquals(ProxyVpnService.class.getName(), service.getComponent().getClassName());
        // The service must carry is_from_user as true; a missing extra reads as false and fails
        // the test.
        assertTrue(service.getBooleanExtra("is_from_user", false));
    }

    @Test
    public void startButtonStartsTheVpnAfterTheObscuredWindowCheck() {
        AccelerateActivity activity = open(true).get();
        View start = activity.findViewById(R.id.play_pause);
        AccelerateTimeView timer = activity.findViewById(R.id.timer);

        // Entry animation: the start button rotates and scales in.
        assertEquals(View.INVISIBLE, start.getVisibility());
        // After 300 ms the button is visible. After 700 ms in all, its rotation has reached a full
        // 360 and its scale is exactly 1.
        idle(300);
        assertEquals(View.VISIBLE, start.getVisibility());
        idle(400);
        assertEquals(360f, start.getRotation(), 0f);
        assertEquals(1f, start.getScaleX(), 0f);

        // An obscured window asks first; Cancel gives the button back and asks nothing else.
        TouchFlags.windowObscured = true;
        start.performClick();
        assertEquals(app.getString(R.string.window_obscured__during_vpn), message(latestDialog()));
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(start.isClickable());
        // No activity for result was started, so the VPN consent was never asked for.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // The VPN consent: refused gives the button back; given starts the VPN accelerator.
        TouchFlags.windowObscured = false;
        // RESULT_CANCELED runs first, so the second click checks that a refusal left the button
        // usable. Only the RESULT_OK pass is followed by the service check below.
        for (int result : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            start.performClick();
            IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
            assertNotNull(consent);
            shadowOf(activity).receiveResult(consent.intent, result, null);
        }
        assertVpnStarted();
        // While started the button is not clickable, so the later tap starts no service.
        assertFalse(start.isClickable());
        idle(1000);
        // After a further 1000 ms the timer's progress is exactly 1.
        assertEquals(1f, timer.getProgress(), 0f);

        // A second tap while started does nothing.
        start.performClick();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndUninstallRunsTheTask() throws Exception {
        ActivityController<AccelerateActivity> controller = open(false);
        AccelerateActivity activity = controller.get();
        // The drawer view's parent is the DrawerLayout that opens and closes it.
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer).getParent();

        // Each row holds a drawer item id, the activity it must start and the request code it must
        // use: 0, 1 and 2.
        Object[][] entries = {
                {R.id.feedback, FeedbackActivity.class, 0},
                {R.id.about, AboutActivity.class, 1},
                {R.id.fix_it, FaqActivity.class, 2}};
        for (Object[] entry : entries) {
            activity.findViewById(R.id.drawer_icon).performClick();
            idle(1000);
            drawer.computeScroll(); // the drawer settles on draw, which Robolectric doesn't run
            idle(0);
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            activity.findViewById((Integer) entry[0]).performClick();
            IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(((Class<?>) entry[1]).getName(), started.intent.getComponent().getClassName());
            // entry[2] is a boxed Integer, so assertEquals compares it with the boxed request code
            // through equals.
            assertEquals(entry[2], started.requestCode);
            // The drawer closes without animation once the new screen covers this one.
            idle(500);
            assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        }

        // Uninstall with cached APKs: the root prompt runs the script; it fails until su works, then Retry finishes.
        for (String name : PackageUtils.getPackageNames()) {
            installPackage(name, true);
            File apk = new File(SystemApkPaths.getApkPath(name));
            apk.getParentFile().mkdirs();
            apk.createNewFile();
        }
        activity.findViewById(R.id.uninstall).performClick();
        assertEquals(app.getString(R.string.uninstall_prompt__root_message), message(latestDialog()));
        AlertDialog prompt = latestDialog();
        click(DialogInterface.BUTTON_POSITIVE);
        // The prompt is replaced by the task's result dialog. This waitFor asserts nothing itself,
        // so the next line checks the message.
        waitFor(() -> latestDialog() != prompt);
        assertEquals(app.getString(R.string.uninstall_task__no_stdout), message(latestDialog()));
        StartAppTest.setRooted(true);
        // With the root marker now present, the positive button (Retry) runs the script again and
        // the task succeeds.
        click(DialogInterface.BUTTON_POSITIVE);
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // The activity finishes with result code 2 after the uninstall.
        assertEquals(2, shadowOf(activity).getResultCode());
    }

    @Test
    public void googlePlayCardDialogsAndFeedbackReport() throws Exception {
        // Requests the app sends are stored under tmp's root, where the solution report is read
        // from below.
        server = StubServer.start(tmp.getRoot());
        ComponentName play = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        // Play is installed as a non-system package with a launcher activity, so a launch intent
        // for com.android.vending resolves to AssetBrowserActivity.
        installPackage(play.getPackageName(), false);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(play);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(play, launcher);
        // A rooted device whose solution was installed without root.
        Config.setSolution("stand-in-1", false);
        StartAppTest.setRooted(true);
        ShadowVpnService.setPrepareResult(null); // the VPN consent was given before

        // Not accelerated: the card asks first; "open anyway" opens Play, the feedback dialog
        // follows on return, and its settings button opens Play's app settings.
        ActivityController<AccelerateActivity> controller = open(false);
        controller.get().findViewById(R.id.open_google_play).performClick();
        assertEquals(app.getString(R.string.accelerate__open_google_play_without_vpn__message), message(latestDialog()));
        click(DialogInterface.BUTTON_NEGATIVE);
        // The negative button here is open anyway, so Play starts and no VPN service does.
        assertEquals(play, nextActivity().getComponent());
        assertNull(shadowOf(app).getNextStartedService());
        // Pausing and resuming acts as coming back from Play, and the feedback dialog appears on
        // resume.
        controller.pause().resume();
        assertEquals(app.getString(R.string.accelerate__feedback__message), message(latestDialog()));
        click(DialogInterface.BUTTON_NEGATIVE);
        Intent settings = nextActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.android.vending", settings.getDataString());
        // The settings button leaves the feedback flag false, unlike the help button further down.
        assertFalse(Config.isGooglePlayFeedbackOpen());

        // "Accelerate" presses the start button instead.
        controller = open(false);
        AccelerateActivity activity = controller.get();
        activity.findViewById(R.id.open_google_play).performClick();
        // The positive button here is Accelerate. It starts the VPN service, and no activity is
        // started.
        click(DialogInterface.BUTTON_POSITIVE);
        assertVpnStarted();
        assertNull(nextActivity());

        // Accelerated: the card opens Play at once and dismisses the panel.
        View panel = activity.findViewById(R.id.fake_snackbar);
        assertEquals(View.VISIBLE, panel.getVisibility());
        Dialog accelerateDialog = latestDialog();
        activity.findViewById(R.id.open_google_play).performClick();
        // When accelerated, the card opens no new dialog, so the latest one is still the same
        // object.
        assertEquals(accelerateDialog, latestDialog());
        assertEquals(play, nextActivity().getComponent());
        idle(300);
        // After 300 ms the panel is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, panel.getVisibility());

        // Back from Play: the feedback dialog's help button opens the FAQ and reports the solution as failed.
        controller.pause().resume();
        assertEquals(app.getString(R.string.accelerate__feedback__message), message(latestDialog()));
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(FaqActivity.class.getName(), nextActivity().getComponent().getClassName());
        // The help button sets the feedback flag that the settings button left false.
        assertTrue(Config.isGooglePlayFeedbackOpen());
        File received = new File(tmp.getRoot(), "solution/stand-in-1");
        // The report arrives in the background. Waiting for a file in the folder avoids reading
        // before the server has written one.
        waitFor(() -> received.isDirectory() && received.list().length > 0);
        String body = new String(Files.readAllBytes(received.listFiles()[0].toPath()), "UTF-8");
        // The body is searched as plain text, so these exact JSON spellings, without spaces, must
        // match.
        assertTrue(body, body.contains("\"solution-id\":\"stand-in-1\""));
        assertTrue(body, body.contains("\"success\":\"no\""));
        assertTrue(body, body.contains("\"installed-via-root\":false"));
        assertTrue(body, body.contains("\"rooted\":true"));
    }

    private void installPackage(String name, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Runs up to 200 rounds of 50 ms sleep plus a looper idle, about 10 s. It asserts nothing
        // at the end, so callers check the condition they need afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
