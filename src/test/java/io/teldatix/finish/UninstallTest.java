/*
 * Tests the uninstall that the Finish screen's menu entry starts, on both of its paths. On the
 * rooted path, confirming the prompt runs the uninstall task through su. The task copies the asset
 * script into the extras folder, deletes each package's cached system APK and finishes the
 * activity. On the non-rooted path, the screen sends one ACTION_DELETE request for each package
 * installed as non-system and stays open. A third test feeds UninstallTask hand-written scripts to
 * show how it judges their start and end marker lines and exit code. The rooted flag lives in
 * static StartAppTest state, which tearDown resets after every test.
 */
package io.teldatix.finish;

import static io.teldatix.finish.FinishInstallationTest.install;
import static io.teldatix.finish.FinishInstallationTest.open;
import static io.teldatix.finish.FinishInstallationTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import io.teldatix.R;
import io.teldatix.StartAppTest;
import io.teldatix.activity.FinishInstallationActivity;
import io.teldatix.core.SystemApkPaths;
import io.teldatix.download.PackageUtils;
import io.teldatix.uninstall.task.UninstallTask;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Uninstall from the Finish screen's entries menu, through su (rooted) or the system (not rooted). */
@RunWith(RobolectricTestRunner.class)
public class UninstallTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        // The rooted flag is static, so a test that turned it on would otherwise change the su
        // outcome for every later test.
        StartAppTest.setRooted(false);
    }

    private static String message(Dialog dialog) {
        // Reads the platform message view, which AlertDialog fills from its message text.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Confirms the latest dialog; returns its message. */
    private static String confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted to the main looper, such as starting the task or
        // dismissing the dialog, before the message is read.
        ShadowLooper.idleMainLooper();
        // The text comes from the dialog that was confirmed, not from any dialog that the click
        // opened.
        return message(dialog);
    }

    /** Clicks the menu's Uninstall entry and confirms the prompt; returns the prompt's message. */
    private static String uninstallFromMenu(FinishInstallationActivity activity) {
        activity.findViewById(R.id.uninstall).performClick();
        return confirm();
    }

    @Test
    public void rootUninstallRunsTheAssetScript() throws Exception {
        List<File> apks = new ArrayList<>();
        // Each package is installed as a system package, and an empty file is created at its
        // system APK path, so the test can check later that the uninstall deleted every one.
        for (String name : PackageUtils.getPackageNames()) {
            install(name, true, true);
            File apk = new File(SystemApkPaths.getApkPath(name));
            apk.getParentFile().mkdirs();
            apk.createNewFile();
            apks.add(apk);
        }
        // This is where the task leaves its copy of the asset script, which is compared byte for
        // byte at the end.
        File script = new File(app.getFilesDir(), "installer/extras/uninstall.sh");

        // The cached APKs bring the root prompt; su refusing shows the task's error with Retry.
        FinishInstallationActivity activity = open(host -> FinishInstallationActivity.startInstalled(host, 0)).get();
        assertEquals(app.getString(R.string.uninstall_prompt__root_message), uninstallFromMenu(activity));
        String noOutput = app.getString(R.string.uninstall_task__no_stdout);
        // Rooted is still off here, so su fails and the task's no-output error replaces the
        // prompt; the wait ends once that error is the latest dialog.
        waitFor(() -> noOutput.equals(message(ShadowDialog.getLatestDialog())));
        StartAppTest.setRooted(true);
        // With root now granted, the error dialog's positive button reruns the task; confirm
        // returns that dialog's own message, which is still the no-output text.
        assertEquals(noOutput, confirm());
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        // After the root uninstall, the activity hands result code 2 to the screen that started
        // it.
        assertEquals(2, shadowOf(activity).getResultCode());
        try (InputStream asset = app.getAssets().open("scripts/uninstall.sh")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(script.toPath()));
        }
        for (File apk : apks) {
            // The path is the assertion message, so a failure names the APK that was left behind.
            assertFalse(apk.getPath(), apk.exists());
        }
    }

    @Test
    public void nonRootUninstallAsksTheSystemForEachNonSystemPackage() {
        String[] names = PackageUtils.getPackageNames();
        List<String> expected = new ArrayList<>();
        // The first two names are installed as system packages and are left out of expected; with
        // four names, expected holds only the package URIs of names[2] and names[3].
        for (int i = 0; i < names.length; i++) {
            install(names[i], i < 2, true);
            if (i >= 2) {
                expected.add("package:" + names[i]);
            }
        }

        FinishInstallationActivity activity = open(host -> FinishInstallationActivity.startInstalled(host, 0)).get();
        assertEquals(app.getString(R.string.uninstall_prompt__non_root_message), uninstallFromMenu(activity));

        List<String> asked = new ArrayList<>();
        // Drains every activity start that the application recorded, keeping only delete requests
        // by their package URI.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_DELETE.equals(intent.getAction())) {
                asked.add(intent.getDataString());
            }
        }
        // Sorting takes the order in which the requests were made out of the comparison.
        Collections.sort(asked);
        assertEquals(expected, asked);
        // Unlike the rooted path, handing the deletes to the system leaves the Finish screen open.
        assertFalse(activity.isFinishing());
    }

    /** Runs UninstallTask with an extras script of the given body; returns its error or null. */
    private String run(String body) throws Exception {
        File script = new File(app.getFilesDir(), "installer/extras/uninstall.sh");
        script.getParentFile().mkdirs();
        // Overwrites the extras script that the task runs, so each call tests one body.
        Files.write(script.toPath(), body.getBytes(StandardCharsets.UTF_8));
        return uninstall(app);
    }

    /** Runs UninstallTask as the Finish screen does and waits; returns its error or null. */
    public static String uninstall(Context app) throws InterruptedException {
        // A non-null sentinel is needed because onSuccess reports null; the one-element array lets
        // the anonymous subclass write a result the method can read.
        String[] result = { "unset" };
        new UninstallTask(app) {
            @Override
            public void onSuccess() {
                result[0] = null;
            }

            @Override
            public void onFailure(String message) {
                result[0] = message;
            }
        }.execute();
        // Blocks until one of the two callbacks has replaced the sentinel.
        waitFor(() -> !"unset".equals(result[0]));
        return result[0];
    }

    @Test
    public void uninstallTaskMarkerAndErrorRules() throws Exception {
        // The task looks for these two echoed lines in the script output as start and end markers.
        String start = "echo 'Witness The Mighty Start Line from KK'\n";
        String end = "echo 'Witness The Mighty Return Code from KK'\n";

        StartAppTest.setRooted(true);
        // Both markers followed by a normal exit count as success, even with an empty line after
        // the end marker.
        assertNull(run(start + "echo removing\n" + end + "\n"));
        // Output with no start marker is rejected even when the end marker is present.
        assertEquals(app.getString(R.string.uninstall_task__no_start_line), run("echo hello\n" + end));
        // A start marker without an end marker means the script ended early, even if it exits with
        // 0.
        assertEquals(app.getString(R.string.uninstall_task__script_prematurely_ended), run(start + "exit 0\n"));
        // Output after the end marker also counts as an early end.
        assertEquals(app.getString(R.string.uninstall_task__script_prematurely_ended), run(start + end + "echo late\n"));
        // With both markers in place, a non-zero exit code such as 3 gives its own error.
        assertEquals(app.getString(R.string.uninstall_task__script_non_zero_return), run(start + end + "exit 3\n"));

        // The asset script refuses to run without the device's system folder and prints no marker.
        File asset = new File(app.getFilesDir(), "asset-uninstall.sh");
        try (InputStream in = app.getAssets().open("scripts/uninstall.sh")) {
            Files.write(asset.toPath(), in.readAllBytes());
        }
        // Runs the asset copy with the host's sh and without ANDROID_ROOT, so this check needs a
        // shell on the machine that runs the tests.
        ProcessBuilder sh = new ProcessBuilder("sh", asset.getPath());
        sh.environment().remove("ANDROID_ROOT");
        Process process = sh.start();
        assertEquals(0, process.getInputStream().readAllBytes().length);
        // The script must print nothing, not even the start marker, and must exit with a failure
        // code.
        assertNotEquals(0, process.waitFor());
    }
}
