/*
 * Runs the app's install flow under Robolectric against a local server and a device folder named
 * by the TELDATIX_DEVICE environment variable. Each flow test starts the server on temporary
 * folders, drives the main or download screen, and polls with waitFor, which sleeps and advances
 * the main looper until a condition holds or about fifteen seconds pass. startDownload opens the
 * download screen, answers the permission and dialog prompts, and leaves the activity and its
 * controller in fields that nextStarted, row and the tests then use. tearDown shuts the
 * downloader, clears file provider paths, stops the server and deletes the device's rooted file.
 */
package io.teldatix.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import io.teldatix.R;
import io.teldatix.StartAppTest;
import io.teldatix.StubServer;
import io.teldatix.activity.DownloadAndInstallationActivity;
import io.teldatix.activity.FinishInstallationActivity;
import io.teldatix.activity.MainActivity;
import io.teldatix.downloader.DownloaderManager;
import io.teldatix.finish.UninstallTest;
import io.teldatix.framework.activity.RequestPermissionActivity;
import io.teldatix.g.solutionfiles.SolutionDetails;
import io.teldatix.setup.SolutionFragment;
import io.teldatix.setup.StatusFragment;
import io.teldatix.util.FileUtils;
import io.teldatix.util.JsonUtils;
import io.teldatix.util.ZipExtractor;
import stubs.server.ApiServer;

/**
 * The install flow against the API stand-in: solution screen, download and verify,
 * non-root and root install through the su stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * new File throws a NullPointerException if the variable is unset; the root test reads
     * installed files from under this folder.
     */
    private final File device = new File(System.getenv("TELDATIX_DEVICE"));
    private ApiServer server;
    private DownloadAndInstallationActivity activity;

    @After
    public void tearDown() throws Exception {
        // The downloader comes from getInstance, so its work is shut down before the next test
        // builds a new screen.
        DownloaderManager.getInstance(app).shutdown();
        StartAppTest.forgetFileProviderPaths();
        if (server != null) {
            server.stop();
        }
        // delete returns false when the file is absent; removing it keeps a rooted state from
        // reaching the next test.
        new File(device, "rooted").delete();
    }

    @Test
    public void solutionScreenOffersRetryThenOpensDownloadInRootModeOnRootedDevice() throws Exception {
        // Each test copies the data to a fresh folder, so rewriting solution.json affects only
        // this server.
        Path data = StubServer.copyData(Files.createTempDirectory("data").toFile(), null, null, null).toPath();
        // With solution 5 the screen shows the data error text and reveals its button; waitFor
        // holds until that button is visible.
        Files.writeString(data.resolve("solution.json"), "{\"id\": \"s1\", \"solution\": 5, \"root\": \"yes\", \"non-root\": \"yes\"}");
        server = StubServer.start(data.toFile(), Files.createTempDirectory("received").toFile());
        StartAppTest.setRooted(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View button = solutionView(main, R.id.button);
        waitFor(() -> button.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.api_error__data), ((TextView) solutionView(main, R.id.text)).getText().toString());

        // Rewritten before the click, so the retry fetches the new answer with solution 0.
        Files.writeString(data.resolve("solution.json"), "{\"id\": \"s1\", \"solution\": 0, \"root\": \"yes\", \"non-root\": \"yes\"}");
        button.performClick();
        ShadowActivity shadow = shadowOf(main);
        // The download screen is started for a result with request code 0, mode extra 1 on this
        // rooted device, and the solution as JSON with four files.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(0, started.requestCode);
        assertEquals(DownloadAndInstallationActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.intent.getIntExtra("mode", -1));
        assertEquals(4, JsonUtils.fromJson(started.intent.getStringExtra("solution"), SolutionDetails.class).files.size());
    }

    @Test
    public void unsolvableSolutionShowsUnsupportedDialogWhoseMoreSearchesForTheDevice() throws Exception {
        Path data = StubServer.copyData(Files.createTempDirectory("data").toFile(), null, null, null).toPath();
        // Solution 3 with an unsolvable_url and neither root nor non-root support brings up the
        // not-supported dialog, and the solution text shows that URL's path.
        Files.writeString(data.resolve("solution.json"), "{\"id\": \"s1\", \"solution\": 3, \"unsolvable_url\": \"files/faq/q1.html\", \"root\": \"no\", \"non-root\": \"no\"}");
        server = StubServer.start(data.toFile(), Files.createTempDirectory("received").toFile());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.solution__not_supported), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(((TextView) solutionView(main, R.id.text)).getText().toString().contains("/files/faq/q1.html"));

        // Registers an activity for https view intents on the shadow package manager, so the
        // search intent from the positive button has a handler.
        ComponentName browser = new ComponentName("com.example.browser", "Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent is a web search whose query holds the encoded device model.
        Intent search = shadowOf(main).getNextStartedActivity();
        assertTrue(search.getDataString(), search.getDataString().startsWith("https://m.baidu.com/s?word=")
                && search.getDataString().contains(Uri.encode(android.os.Build.MODEL)));
    }

    @Test
    public void fileNotMatchingItsMd5IsDownloadedAgainOnceThenShownFailedWithRetry() throws Exception {
        server = StubServer.start(Files.createTempDirectory("received").toFile());
        SolutionDetails solution = fetchSolution();
        // A wrong md5 on the second file only; the other three rows must still reach status 4
        // while this one ends at status 2.
        solution.files.get(1).md5 = "0123456789abcdef0123456789abcdef";
        DownloadFragment fragment = startDownload(DownloadAndInstallationActivity.createIntent(app, solution, 0, null));
        assertEquals(4, fragment.tasks.size());
        waitFor(() -> fragment.tasks.get(0).status == 4 && fragment.tasks.get(2).status == 4 && fragment.tasks.get(3).status == 4
                && fragment.tasks.get(1).status == 2);
        DownloadTask bad = fragment.tasks.get(1);
        // retries reads 0 here, bytesTotal matches the served apk's length, and the downloaded
        // file is gone from filePath after the failed check.
        assertEquals(0, bad.retries);
        assertEquals(new File("stubs/server/data/apks/GmsCore.apk").length(), bad.bytesTotal);
        assertFalse(new File(bad.filePath).exists());
        // Only the failed row offers retry, and with a row failed the screen starts no further
        // activity.
        assertEquals(View.VISIBLE, row(fragment, 1).binding.retryText.getVisibility());
        assertEquals(View.GONE, row(fragment, 0).binding.retryText.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void freshDeviceWithoutRootInstallsEachRequiredApkInTurnThenFinishesAndMainFindsThemCurrent() throws Exception {
        server = StubServer.start(Files.createTempDirectory("received").toFile());
        // A device with none of the Google packages: the main screen's solution opens the download screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // On a device with none of the packages the main screen starts the download screen itself,
        // with mode extra 2.
        waitFor(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
        Intent download = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(2, download.getIntExtra("mode", -1));
        DownloadFragment fragment = startDownload(download);
        // One row for each name PackageUtils lists.
        assertEquals(PackageUtils.getPackageNames().length, fragment.tasks.size());
        // Each pass takes the next started intent, which must be an installer intent for that row,
        // and install then reports the package added so the flow moves on to the next row.
        for (int i = 0; i < fragment.tasks.size(); i++) {
            DownloadTask task = fragment.tasks.get(i);
            Intent installer = nextStarted();
            assertEquals("application/vnd.android.package-archive", installer.getType());
            // Only the second row is left uninstalled: the resume puts it at installState 3 with
            // nothing started, and its retry hides the retry text and starts an installer intent
            // again.
            if (i == 1) {
                // the user comes back without installing: the row fails, its retry asks again
                activityController.pause().resume();
                assertEquals(3, task.installState);
                assertNull(shadowOf(activity).getNextStartedActivity());
                row(fragment, 1).binding.retryText.performClick();
                assertEquals(View.GONE, row(fragment, 1).binding.retryText.getVisibility());
                assertEquals("application/vnd.android.package-archive", nextStarted().getType());
            }
            // versionCode is cast to int for PackageInfo; after the broadcast the row must read
            // installState 4.
            install(task.packageName, (int) task.versionCode);
            assertEquals(4, task.installState);
        }
        // After the last row the finish screen is started with mode false.
        Intent finish = nextStarted();
        assertEquals(FinishInstallationActivity.class.getName(), finish.getComponent().getClassName());
        assertFalse(finish.getBooleanExtra("mode", true));

        // The Finish screen stays with its "Open Google Play" card; closed, the main screen finds every package current.
        FinishInstallationActivity card = Robolectric.buildActivity(FinishInstallationActivity.class, finish).setup().get();
        assertFalse(card.isFinishing());
        assertEquals(app.getString(R.string.installation_success__button_open_google_play), ((TextView) card.findViewById(R.id.button)).getText().toString());
        // Back passes the finish screen's result code to the download activity, whose result code
        // is passed on to main with request code 0; after a resume main must show StatusFragment
        // under the content tag.
        card.onBackPressed();
        shadowOf(activity).callOnActivityResult(0, shadowOf(card).getResultCode(), null);
        shadowOf(main.get()).callOnActivityResult(0, shadowOf(activity).getResultCode(), null);
        main.pause().resume();
        waitFor(() -> main.get().getSupportFragmentManager().findFragmentByTag("content") instanceof StatusFragment);
    }

    @Test
    public void rootModeFailsWithoutSuThenItsRetryRunsTheScriptAndOpensFinishInRootMode() throws Exception {
        server = StubServer.start(Files.createTempDirectory("received").toFile());
        // Registers free space for /system through the shadow StatFs before the root-mode download
        // starts.
        ShadowStatFs.registerStats("/system", 100000, 100000, 100000);
        DownloadFragment fragment = startDownload(DownloadAndInstallationActivity.createIntent(app, fetchSolution(), 1, null));
        // Root mode adds a fifth row that is not an apk.
        assertEquals(5, fragment.tasks.size());
        assertFalse(fragment.tasks.get(4).isApk);
        // Without root the first row's install ends at installState 3 and nothing is started.
        waitFor(() -> fragment.tasks.get(0).installState == 3);
        assertNull(shadowOf(activity).getNextStartedActivity());

        StartAppTest.setRooted(true);
        // Once rooted, the first row's retry runs the install and starts the finish screen with
        // mode true.
        row(fragment, 0).binding.retryText.performClick();
        Intent finish = nextStarted();
        assertEquals(FinishInstallationActivity.class.getName(), finish.getComponent().getClassName());
        assertTrue(finish.getBooleanExtra("mode", false));
        // The first four rows are the apks; each must be copied byte for byte into its own
        // priv-app folder under the device folder.
        for (int i = 0; i < 4; i++) {
            DownloadTask task = fragment.tasks.get(i);
            File installed = new File(device, "system/priv-app/" + task.packageName + "/" + task.packageName + ".apk");
            assertArrayEquals(Files.readAllBytes(new File(task.filePath).toPath()), Files.readAllBytes(installed.toPath()));
        }
        // The root install also leaves uninstall.sh among the extras in the app's files folder.
        assertTrue(new File(app.getFilesDir(), "installer/extras/uninstall.sh").isFile());

        // The extras' own uninstall script removes every package that the install placed.
        assertNull(UninstallTest.uninstall(app));
        // uninstall must return null, and afterwards no package's priv-app folder may remain.
        for (String name : PackageUtils.getPackageNames()) {
            assertFalse(name, new File(device, "system/priv-app/" + name).exists());
        }
    }

    @Test
    public void fullSizeProgressKeepsTheStateTheFragmentSet() {
        // A task built directly with status 4 already set; a progress update of 10 out of 10 bytes
        // must leave it at 4.
        DownloadTask task = new DownloadTask("u", "t", "f", true, "p", 1, null);
        task.status = 4;
        task.updateProgress("f", 10, 10, 0);
        assertEquals(4, task.status);
    }

    @Test
    public void extractingTheExtrasAndDeletingRemovesTheFolder() throws Exception {
        File dir = Files.createTempDirectory("extras").toFile();
        File zip = new File(dir, "extras.zip");
        Files.copy(Path.of("stubs/server/data/extras/root-extras.zip"), zip.toPath());
        // install.sh must appear at the top of the output, and deleteRecursively must remove the
        // whole temp folder, zip included.
        assertTrue(ZipExtractor.extract(zip, new File(dir, "out")));
        assertTrue(new File(dir, "out/install.sh").isFile());
        assertTrue(FileUtils.deleteRecursively(dir));
        assertFalse(dir.exists());
    }

    /**
     * Set by startDownload and used by the fresh-device test to pause and resume the same download
     * screen.
     */
    private ActivityController<DownloadAndInstallationActivity> activityController;

    /** Opens the download screen, grants storage, accepts the metered prompt; waits until all rows verified or one failed. */
    private DownloadFragment startDownload(Intent intent) throws Exception {
        activityController = Robolectric.buildActivity(DownloadAndInstallationActivity.class, intent).setup();
        activity = activityController.get();
        // The first activity the download screen starts is the permission request, whose intent
        // names the permissions.
        Intent permissions = nextStarted();
        RequestPermissionActivity request = Robolectric.buildActivity(RequestPermissionActivity.class, permissions).setup().get();
        // Popped so that later nextStarted calls on the download screen see only what it starts.
        shadowOf(request).getNextStartedActivity(); // the system's permission request
        String[] names = permissions.getStringArrayExtra("permissions");
        // A zero-filled array marks every named permission as granted, since PERMISSION_GRANTED is
        // 0.
        request.onRequestPermissionsResult(0, names, new int[names.length]);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DownloadFragment fragment = (DownloadFragment) activity.getSupportFragmentManager().findFragmentByTag("download");
        // Returns once every row has status 4 or any row has status 2, so a single failure ends
        // the wait early.
        waitFor(() -> fragment.tasks.stream().allMatch(t -> t.status == 4) || fragment.tasks.stream().anyMatch(t -> t.status == 2));
        return fragment;
    }

    private void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The shadow package manager then reports the package at this versionCode; the broadcast
        // plus idle lets the app's receivers see it before the caller checks the row.
        shadowOf(app.getPackageManager()).installPackage(info);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted() throws InterruptedException {
        // Pops the intent, so each call consumes exactly one started activity.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private AppViewHolder row(DownloadFragment fragment, int position) {
        // The fragment's root view is the list; the holder is null if that position has no bound
        // view.
        return (AppViewHolder) ((RecyclerView) fragment.getView()).findViewHolderForAdapterPosition(position);
    }

    private static View solutionView(MainActivity main, int id) {
        // Returns a view from the first SolutionFragment found, and throws if main shows none.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SolutionFragment) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no solution screen");
    }

    private static SolutionDetails fetchSolution() throws Exception {
        // Fetches the solution from the local server directly, outside the app's request queue, so
        // a test can change it before opening the download screen.
        try (InputStream in = new URL("http://127.0.0.1:8808/api/solution-files?abi=x86").openStream()) {
            return JsonUtils.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), SolutionDetails.class);
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 300 passes, each sleeping 50 ms and advancing the main looper clock by 50 ms so
        // delayed posts run; the final assert fails the test if the condition never held.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }
}
