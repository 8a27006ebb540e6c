/*
 * Tests the log pipeline from logcat to the server. LogManager copies logcat lines into files
 * under the app's logs folder. It uploads them gzipped and Base64-encoded, but only on Wi-Fi and
 * only the six newest files, deleting the oldest ones unsent. The ApiServer from StubServer saves
 * each request as a JSON file under received/log, and the uploads helper polls those files by
 * type. Each test sets the network type through the shadowed ConnectivityManager. It also resets
 * the LogManager singleton through reflection, so no reader from an earlier test keeps writing.
 */
package io.teldatix.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.teldatix.StubServer;
import io.teldatix.g.crash.CrashReport;
import io.teldatix.support.Logger;
import io.teldatix.util.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.zip.GZIPInputStream;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LogsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private ApiServer server;
    private File received;
    /**
     * The folder LogManager writes its files to; the tests seed it and check whether it empties.
     */
    private File logDir;

    @Before
    public void setUp() throws Exception {
        received = temp.newFolder("received");
        server = StubServer.start(received);
        logDir = new File(AppContext.get().getFilesDir(), "logs");
        // Wi-Fi is the default; a test that needs mobile data switches before its first flush.
        setWifi(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void setWifi(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) AppContext.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both types report a connected network, so only the type (Wi-Fi or mobile) decides
        // whether uploads may run.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** A fresh LogManager for this test's app, as at the app's start. */
    private static LogManager freshManager() throws Exception {
        // Reaches the private static singleton so that getInstance builds a new manager; the old
        // one is stopped first so its reader stops writing lines into logDir.
        Field instance = LogManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        LogManager started = (LogManager) instance.get(null);
        if (started != null) {
            started.stop();
        }
        instance.set(null, null);
        return LogManager.getInstance();
    }

    /** The uploads of one type that the stand-in holds, after waiting for at least the given number. */
    private List<JsonObject> uploads(String type, int atLeast) throws Exception {
        List<JsonObject> result = new ArrayList<>();
        // Polls up to 200 times, about 50 ms apart, and rereads every saved file each round
        // because uploads accumulate; it can return fewer than atLeast, so callers still check the
        // size.
        for (int i = 0; i < 200 && result.size() < atLeast; i++) {
            // Lets work posted to the main thread run, so a send queued there can go out between
            // polls.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            result.clear();
            File[] files = new File(received, "log").listFiles();
            // listFiles returns null until the server has saved its first request.
            for (File f : files == null ? new File[0] : files) {
                JsonObject upload = new JsonParser().parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                if (type.equals(upload.get("type").getAsString())) {
                    result.add(upload.getAsJsonObject("data"));
                }
            }
        }
        return result;
    }

    private static String gunzipBase64(String text) throws Exception {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
        // With the start-of-input delimiter, the Scanner returns the whole stream as one token.
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    /**
     * Polls the log files up to 200 times, 50 ms apart, and returns the whole text of the first
     * one containing the line, or an empty string on timeout so the caller's check fails.
     */
    private String waitForLogLine(String line) throws Exception {
        for (int i = 0; i < 200; i++) {
            File[] files = logDir.listFiles();
            if (files != null) {
                for (File f : files) {
                    String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                    if (text.contains(line)) {
                        return text;
                    }
                }
            }
            Thread.sleep(50);
        }
        return "";
    }

    @Test
    public void logcatLinesGoToFilesAndUploadOnWifi() throws Exception {
        LogManager manager = freshManager();
        manager.start();
        Log.i("LogsTest", "a line for the log files");
        assertTrue(waitForLogLine("a line for the log files").contains("a line for the log files"));

        manager.stop();
        // The reader closes its file at the next line it reads after the session ends.
        Log.i("LogsTest", "a line after the stop");
        boolean uploaded = false;
        // Each round also waits inside uploads; the loop ends only when the first line has been
        // seen in an upload and every sent file has been removed.
        for (int i = 0; i < 200 && !(uploaded && logDir.list().length == 0); i++) {
            for (JsonObject upload : uploads("logcat", 1)) {
                // The or-assignment keeps uploaded true once any upload held the line.
                uploaded |= gunzipBase64(upload.get("logcat").getAsString()).contains("a line for the log files");
            }
        }
        assertTrue(uploaded);
        assertEquals(0, logDir.list().length);
    }

    @Test
    public void senderUploadsOnlyOnWifiAndAtMostSixFiles() throws Exception {
        setWifi(false);
        LogManager manager = freshManager();
        // Eight files whose modification times rise with i (file0 at 1,000,000 ms, file7 at
        // 8,000,000 ms), so file0 is the oldest.
        for (int i = 0; i < 8; i++) {
            File file = new File(logDir, "file" + i);
            Files.write(file.toPath(), ("line " + i).getBytes(StandardCharsets.UTF_8));
            file.setLastModified(1000000L * (i + 1));
        }
        manager.flush();
        // On mobile data the flush must neither send nor delete; the 500 ms pause gives it time to
        // do either.
        Thread.sleep(500);
        assertTrue(new File(logDir, "file0").exists());
        assertEquals(0, uploads("logcat", 1).size());

        setWifi(true);
        manager.flush();
        // With the cap of six, files 2 to 7 are sent and files 0 and 1 are dropped.
        List<JsonObject> sent = uploads("logcat", 6);
        assertEquals(6, sent.size());
        // The two oldest files are deleted without being sent.
        assertFalse(new File(logDir, "file0").exists());
        assertFalse(new File(logDir, "file1").exists());
        for (JsonObject upload : sent) {
            String text = gunzipBase64(upload.get("logcat").getAsString());
            assertFalse(text.equals("line 0") || text.equals("line 1"));
        }
    }

    @Test
    public void crashReportAndDebugLogReachTheServer() throws Exception {
        // The crash report arrives as type exception, with the exception text and a call stack
        // that includes this test class; the debug line arrives as type log under message.
        CrashReport.report(new IllegalStateException("broken state"));
        Logger.debug("a debug line");
        JsonObject crash = uploads("exception", 1).get(0);
        assertTrue(crash.get("exception").getAsString().contains("IllegalStateException: broken state"));
        assertTrue(crash.get("call_stack").getAsString().contains("LogsTest"));
        boolean found = false;
        for (JsonObject line : uploads("log", 1)) {
            found |= "a debug line".equals(line.get("message").getAsString());
        }
        assertTrue(found);
    }
}
