/*
 * Covers FinishInstallationActivity as opened by startDuringInstall and startInstalled from a host
 * BaseActivity. The tests check which message and button its card shows, depending on the root
 * flag, the accelerator setting and whether the required packages are installed, and what that
 * button does. They also check its dropdown with an uninstall entry. install puts packages on the
 * Robolectric device through the shadow PackageManager. The first test also follows the scan the
 * screen starts a second after resuming, which posts installed apps to the StubServer, and waits
 * for the file the server saves.
 */
package io.teldatix.finish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import io.teldatix.R;
import io.teldatix.StartAppTest;
import io.teldatix.StubServer;
import io.teldatix.activity.FinishInstallationActivity;
import io.teldatix.config.Config;
import io.teldatix.core.BaseActivity;
import io.teldatix.download.PackageUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.server.ApiServer;

/** The Finish screen from its two start methods, and the installed-apps scan it starts. */
@RunWith(RobolectricTestRunner.class)
public class FinishInstallationTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Started only in the first test and null otherwise, hence the check in tearDown.
     */
    private ApiServer server;

    @After
    public void tearDown() throws Exception {
        // The rooted flag is set through a static call and would outlive this test, so it is
        // cleared for the tests that follow.
        StartAppTest.setRooted(false);
        if (server != null) {
            server.stop();
        }
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms real sleep plus a main-looper run, about 10 s, then returns
        // whether or not done holds.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Installs a package on the Robolectric device. */
    static void install(String name, boolean system, boolean enabled) {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        // FLAG_SYSTEM or no flags; the first and last tests install the required packages each
        // way.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        info.applicationInfo.enabled = enabled;
        // Every installed package gets this one signature, the same one the first test gives the
        // app's own package.
        info.signatures = new Signature[]{ new Signature("0102") };
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /** Starts the Finish screen from a host screen with one of its start methods. */
    static ActivityController<FinishInstallationActivity> open(Consumer<BaseActivity> start) {
        // The host only supplies the Intent; the Finish screen is built from it and set up through
        // resume.
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        start.accept(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Returns the controller rather than the activity so a test can pause and resume the
        // screen.
        return Robolectric.buildActivity(FinishInstallationActivity.class, intent).setup();
    }

    private static String text(FinishInstallationActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cardVariantsAndInstalledAppsScan() throws Exception {
        server = StubServer.start(tmp.getRoot());
        // The required packages, installed as enabled system apps, keep startInstalled from
        // closing the screen, as the next test shows.
        for (String name : PackageUtils.getPackageNames()) {
            install(name, true, true);
        }
        // One enabled and one disabled user app, to check which ones the scan reports.
        install("com.example.user", false, true);
        install("com.example.disabled", false, false);
        Context context = RuntimeEnvironment.getApplication();
        // As on a device, the app's own package has its signature too.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[]{ new Signature("0102") };
        // An active, connected Wi-Fi network is set before the scan runs.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // Reboot card during a root install (a rooted device); its button opens the manual-reboot dialog.
        StartAppTest.setRooted(true);
        FinishInstallationActivity activity = open(host -> FinishInstallationActivity.startDuringInstall(host, 0, true)).get();
        assertEquals(context.getString(R.string.installation_success__root_message), text(activity, R.id.content));
        assertEquals(context.getString(R.string.installation_success__button_reboot), text(activity, R.id.button));
        activity.findViewById(R.id.button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(context.getString(R.string.installation_success__manual_reboot),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // 1 s after the resume the scan posts the enabled non-system apps to the stand-in.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        File received = new File(tmp.getRoot(), "packages");
        // The server saves what it receives under packages in the temporary folder; this waits for
        // the first file.
        waitFor(() -> received.isDirectory() && received.list().length > 0);
        String body = new String(Files.readAllBytes(received.listFiles()[0].toPath()), "UTF-8");
        // The body is passed as the assert message so a failure prints it.
        assertTrue(body, body.contains("\"package\":\"com.example.user\""));
        // Disabled apps are left out of what is posted.
        assertFalse(body, body.contains("com.example.disabled"));
        assertFalse(body, body.contains("com.android.vending"));

        // Accelerator on: the Accelerate card, whose button closes the screen.
        Config.setAcceleratorEnabled(true);
        // The rooted flag is still set here, yet startInstalled shows the non-root text.
        activity = open(host -> FinishInstallationActivity.startInstalled(host, 0)).get();
        assertEquals(context.getString(R.string.installation_success__non_root_message), text(activity, R.id.content));
        assertEquals(context.getString(R.string.installation_success__button_accelerate), text(activity, R.id.button));
        activity.findViewById(R.id.button).performClick();
        assertTrue(activity.isFinishing());

        // Accelerator off: the open-Google-Play card.
        Config.setAcceleratorEnabled(false);
        activity = open(host -> FinishInstallationActivity.startInstalled(host, 0)).get();
        assertEquals(context.getString(R.string.installation_success__non_root_message_no_accelerator), text(activity, R.id.content));
        assertEquals(context.getString(R.string.installation_success__button_open_google_play), text(activity, R.id.button));

        // Its button opens Google Play; back on the screen, the feedback dialog asks how it went.
        ComponentName play = new ComponentName("com.android.vending", "com.android.vending.Main");
        // A MAIN/LAUNCHER activity is registered for Google Play so the button's launch intent
        // resolves to it.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(play);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(play, launcher);
        // Opened again keeping the controller, to pause and resume the screen after the button.
        ActivityController<FinishInstallationActivity> controller = open(host -> FinishInstallationActivity.startInstalled(host, 0));
        controller.get().findViewById(R.id.button).performClick();
        assertEquals(play, shadowOf(controller.get()).getNextStartedActivity().getComponent());
        controller.pause().resume();
        assertEquals(context.getString(R.string.accelerate__feedback__message),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void missingPackagesCloseWithResult2ExceptDuringRootInstall() {
        // No required packages are installed in this test, so the screen closes at once with
        // result code 2.
        FinishInstallationActivity activity = open(host -> FinishInstallationActivity.startInstalled(host, 0)).get();
        assertTrue(activity.isFinishing());
        assertEquals(2, shadowOf(activity).getResultCode());

        activity = open(host -> FinishInstallationActivity.startDuringInstall(host, 0, false)).get();
        assertTrue(activity.isFinishing());
        assertEquals(2, shadowOf(activity).getResultCode());

        // The reboot card stays: the packages appear after the reboot.
        activity = open(host -> FinishInstallationActivity.startDuringInstall(host, 0, true)).get();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void entriesMaskCoversTheCardsButtonAndUninstallShowsOncePackagesAreInstalled() throws Exception {
        // The reboot card stays open while the packages are missing; its button opens a dialog.
        FinishInstallationActivity activity = open(host -> FinishInstallationActivity.startDuringInstall(host, 0, true)).get();
        View more = activity.findViewById(R.id.more);
        View uninstall = activity.findViewById(R.id.uninstall);
        more.performClick();
        StartAppTest.settle(300);
        // The uninstall entry stays hidden while the required packages are missing.
        assertEquals(View.GONE, uninstall.getVisibility());

        // A tap on the mask where the card's button lies only closes the dropdown.
        View button = activity.findViewById(R.id.button);
        // Window coordinates of the button's centre, where the open dropdown's mask lies on top.
        int[] at = new int[2];
        button.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap, dispatched through the decor
        // view so the topmost view receives it.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    at[0] + button.getWidth() / 2f, at[1] + button.getHeight() / 2f, 0));
        }
        // more's tag holds whether the dropdown is open; the tap closed it without reaching the
        // card's button, so no dialog appeared.
        assertFalse((Boolean) more.getTag());
        assertNull(ShadowDialog.getLatestDialog());
        StartAppTest.settle(300);

        // Installed in the same run, the Google packages (not system apps) bring the uninstall entry back.
        for (String name : PackageUtils.getPackageNames()) {
            // Installed as user apps after the screen was created.
            install(name, false, true);
        }
        more.performClick();
        StartAppTest.settle(300);
        // The entry now shows, so its visibility follows the packages installed when the dropdown
        // opens, not those present when the screen was created.
        assertEquals(View.VISIBLE, uninstall.getVisibility());
    }
}
