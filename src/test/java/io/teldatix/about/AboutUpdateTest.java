/*
 * Tests the About screen's update check and the download of a new APK under Robolectric against an
 * ApiServer on its default port. The server serves a per-test copy of the server data. serve()
 * must run before open(), and update() or direct writes into the copy change what the server
 * answers partway through a test. Dialogs are found through ShadowDialog. Button listeners and
 * network results arrive through the main looper, so every wait also runs that looper. tearDown
 * stops the downloader, the server and any held port so the next test can bind it.
 */
package io.teldatix.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.teldatix.R;
import io.teldatix.StartAppTest;
import io.teldatix.activity.AboutActivity;
import io.teldatix.downloader.DownloaderManager;
import io.teldatix.framework.activity.ActivityLauncher;
import io.teldatix.widgets.AppUpdater;
import stubs.server.ApiServer;

import java.io.File;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * About screen and update check, self-update through AppUpdater, against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutUpdateTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each of these is set by at most one of serve or hold, and tearDown closes whichever is
     * non-null.
     */
    private ApiServer server;
    private ServerSocket down;
    private AboutActivity activity;
    /**
     * Root of this test's data copy. update and the APK writes edit files here, so they need serve
     * to have run first.
     */
    private Path data;

    @After
    public void tearDown() throws Exception {
        // The manager comes from getInstance, so it is shut down after every test to keep its work
        // from carrying into the next one.
        DownloaderManager.getInstance(app).shutdown();
        StartAppTest.forgetFileProviderPaths();
        if (server != null) {
            server.stop();
        }
        if (down != null) {
            down.close();
        }
    }

    @Test
    public void updateButtonShowsNewVersionDialogAndLinkIsPassedOn() throws Exception {
        serve();
        open();
        TextView about = activity.findViewById(R.id.about_text);
        ((Spanned) about.getText()).getSpans(0, about.length(), ClickableSpan.class)[0].onClick(about);
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // Only the link's length, 32 characters, is checked, not its content.
        assertEquals(32, link.getDataString().length());

        AlertDialog dialog = check();
        // The status line names the offered version, which the server takes from its update.json
        // copy.
        assertEquals(app.getString(R.string.version_update__new_version__title, "2.4.0201"), status().getText().toString());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("Faster downloads."));
        assertEquals(app.getString(R.string.version_update__new_version__upgrade), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        assertEquals(app.getString(R.string.version_update__new_version__ignore), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
    }

    @Test
    public void upgradeDownloadsWithProgressVerifiesAndOpensInstaller() throws Exception {
        // 3 << 20 is 3,145,728 bytes, and seed 1 gives the same content on every run.
        byte[] apk = new byte[3 << 20];
        new Random(1).nextBytes(apk);
        serve();
        // Overwrites the served APK after serve has copied the data, so these bytes are the ones
        // downloaded.
        Files.write(data.resolve("files/update/teldatix-2.4.0201.apk"), apk);
        wifi();
        open();
        press(check(), DialogInterface.BUTTON_POSITIVE);
        // Waits until the latest dialog is the one whose message is the downloaded text.
        waitFor(() -> isMessage(ShadowDialog.getLatestDialog(), R.string.version_update__downloaded__message));
        assertEquals(1, downloads().size());
        Dialog progress = downloads().get(0);
        ProgressBar bar = progress.findViewById(R.id.progress);
        // By the end, the bar has left indeterminate mode with a positive progress, and its dialog
        // is dismissed.
        assertFalse(bar.isIndeterminate());
        assertTrue(bar.getProgress() > 0);
        assertFalse(progress.isShowing());

        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        // The installer intent is started on the application, so it is read from the application's
        // shadow rather than the activity's.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install URI's last segment names the file in the app's external Download folder, and
        // its size must match the served bytes.
        File file = new File(app.getExternalFilesDir("Download"), install.getData().getLastPathSegment());
        assertEquals(apk.length, file.length());
    }

    @Test
    public void ignoredOptionalVersionStaysIgnoredMandatoryHasNoIgnore() throws Exception {
        serve();
        open();
        // Presses the negative button, the ignore button for this optional version, which the
        // first test checks by its label.
        press(check(), DialogInterface.BUTTON_NEGATIVE);
        // the About button forces the check; the ignore counts for the check that honours it
        assertFalse(new AppUpdater(activity).checkForUpdate(true));
        assertTrue(new AppUpdater(activity).checkForUpdate(false));

        // Raising min_support_version from 20 to 24 is what turns the same offer into a mandatory
        // one here.
        update("\"min_support_version\": 20", "\"min_support_version\": 24");
        AlertDialog mandatory = check();
        // The mandatory dialog keeps its negative button but sets it to GONE.
        assertEquals(View.GONE, mandatory.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // Once the version is mandatory, the earlier ignore no longer makes this check return
        // false.
        assertTrue(new AppUpdater(activity).checkForUpdate(true));
    }

    @Test
    public void noNewerVersionIsUpToDateAndStandInDownIsError() throws Exception {
        serve();
        // Lowering current_version from 24 to 23 is what makes the check answer up to date in this
        // test.
        update("\"current_version\": 24", "\"current_version\": 23");
        open();
        click();
        waitFor(() -> app.getString(R.string.version_update__up_to_date).equals(status().getText().toString()));
        assertEquals(app.getColor(R.color.text_on_light_dim), status().getCurrentTextColor());
        // No dialog was created during this test, so the latest dialog is still null.
        assertNull(ShadowDialog.getLatestDialog());

        // Clearing the field keeps tearDown from stopping the server a second time.
        server.stop();
        server = null;
        // hold binds the same port without serving, so the next request gets a closed connection
        // rather than a refused one.
        hold();
        // the button takes clicks again once its success state is over
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        click();
        waitFor(() -> app.getString(R.string.api_error__network).equals(status().getText().toString()));
        // The error uses the danger color, whereas up to date used the dim one.
        assertEquals(app.getColor(R.color.text_on_light_danger), status().getCurrentTextColor());
    }

    @Test
    public void checksumMismatchInBackgroundIsRetriedOnceThenReported() throws Exception {
        serve();
        wifi();
        open();
        // The offer is taken before the APK is replaced, so it carries the checksum of the
        // original file.
        AlertDialog offered = check();
        // the APK changes after the check: its MD5 no longer matches the offered one
        Files.write(data.resolve("files/update/teldatix-2.4.0201.apk"), "other".getBytes(StandardCharsets.UTF_8));
        offered.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs one looper task at a time and stops as soon as a progress dialog exists, so the
        // download's end is not delivered before the button below is pressed.
        while (downloads().isEmpty()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // "run in background" is pressed before the download's end can be delivered
        AlertDialog first = (AlertDialog) downloads().get(0);
        // The progress dialog's positive button is run in background, and pressing it dismisses
        // that dialog.
        press(first, DialogInterface.BUTTON_POSITIVE);
        assertFalse(first.isShowing());

        waitFor(() -> isMessage(ShadowDialog.getLatestDialog(), R.string.version_update__download_failure__checksum));
        // Two progress dialogs were shown: the first download and its one retry after the checksum
        // failure.
        assertEquals(2, downloads().size());
        // No installer intent was started for the mismatched file.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private void open() {
        // This ActivityLauncher records the intent AboutActivity.start builds instead of starting
        // it, and the activity is then built from that intent.
        Intent[] started = new Intent[1];
        AboutActivity.start(new ActivityLauncher() {
            @Override
            public Context getContext() {
                return app;
            }

            @Override
            public void launchActivity(Intent intent, Integer requestCode) {
                started[0] = intent;
            }
        }, null);
        activity = Robolectric.buildActivity(AboutActivity.class, started[0]).setup().get();
    }

    private TextView status() {
        return activity.findViewById(R.id.update_result);
    }

    private void click() {
        activity.findViewById(R.id.update_check).performClick();
    }

    /** Clicks the update button and waits for the new-version dialog. */
    private AlertDialog check() throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        click();
        // Compares dialog references, so only a dialog other than the one latest before the click
        // counts, and it must also be showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Dialog buttons call their listener through the main looper. */
    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The progress dialogs shown, one per download. */
    private static List<Dialog> downloads() {
        // Progress dialogs are the ones holding a view with id progress. The list keeps show
        // order, so index 0 is the first download.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.progress) != null).collect(Collectors.toList());
    }

    private static boolean isMessage(Dialog dialog, int resId) {
        // A null dialog, or one without a message view, counts as no match instead of throwing.
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message != null && dialog.getContext().getString(resId).equals(message.getText().toString());
    }

    private void wifi() {
        // Reports a connected Wi-Fi network as active through ConnectivityManager for the tests
        // that download.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void update(String from, String to) throws Exception {
        Path json = data.resolve("update.json");
        String text = new String(Files.readAllBytes(json), StandardCharsets.UTF_8);
        // Fails at once if the expected text is absent, so a changed update.json cannot turn the
        // replace into a silent no-op.
        assertTrue(text.contains(from));
        Files.write(json, text.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    /** The stand-in on 8808 with a copy of its data, waiting while another build holds the port. */
    private void serve() throws Exception {
        // Only files are copied, each after its parent folders are created, so empty source
        // folders are not reproduced.
        Path from = Path.of("stubs/server/data");
        data = tmp.newFolder("data").toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path path : (Iterable<Path>) files::iterator) {
                if (!Files.isDirectory(path)) {
                    Files.createDirectories(data.resolve(from.relativize(path)).getParent());
                    Files.copy(path, data.resolve(from.relativize(path)));
                }
            }
        }
        // Retries every 500 ms while ApiServer.start throws BindException. After 180 s the
        // assertion fails the test.
        for (long until = System.currentTimeMillis() + 180000; server == null; ) {
            try {
                server = ApiServer.start(ApiServer.DEFAULT_PORT, data.toFile(), tmp.newFolder());
            } catch (BindException e) {
                assertTrue(System.currentTimeMillis() < until);
                Thread.sleep(500);
            }
        }
    }

    /** Holds the port with no server behind it: every connection is closed at once. */
    private void hold() throws Exception {
        for (long until = System.currentTimeMillis() + 180000; down == null; ) {
            try {
                down = new ServerSocket(ApiServer.DEFAULT_PORT, 50, InetAddress.getByName("127.0.0.1"));
            } catch (BindException e) {
                assertTrue(System.currentTimeMillis() < until);
                Thread.sleep(500);
            }
        }
        // A daemon thread accepts in a loop, reads one byte or end of stream, then lets
        // try-with-resources close the connection. Once tearDown closes the socket, isClosed ends
        // the loop.
        Thread closer = new Thread(() -> {
            while (!down.isClosed()) {
                try (Socket socket = down.accept()) {
                    socket.getInputStream().read();
                } catch (Exception ignored) {
                }
            }
        });
        closer.setDaemon(true);
        closer.start();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs up to 300 rounds of 50 ms sleep plus 50 ms of looper time, about 15 s of real time,
        // before the final assertion decides.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }
}
