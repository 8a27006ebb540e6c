package io.teldatix.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import io.teldatix.R;
import io.teldatix.StubServer;
import io.teldatix.activity.FeedbackActivity;
import io.teldatix.framework.activity.ActivityLauncher;
import io.teldatix.view.EditTextWithCounter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set when a test starts StubServer; what it receives lands in the folder passed to
     * StubServer.start.
     */
    private stubs.server.ApiServer stub;
    /**
     * Set by serve; tests stop it and reset it to null before serving another answer, because
     * serve binds only while it is null.
     */
    private HttpServer server;

    private FeedbackActivity activity;
    private EditTextWithCounter description;
    private EditTextWithCounter contact;
    private TextView error;

    @After
    public void tearDown() {
        // Either server may be null, depending on which one the test used.
        if (stub != null) {
            stub.stop();
        }
        if (server != null) {
            server.stop(0);
        }
    }

    /** Opens the screen the way its callers do, through FeedbackActivity.start. */
    private void open() {
        // Holds the Intent that start passes to launchActivity; the screen is then built from it.
        Intent[] started = new Intent[1];
        FeedbackActivity.start(new ActivityLauncher() {
            @Override
            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            public void launchActivity(Intent intent, Integer requestCode) {
                started[0] = intent;
            }
        }, null);
        activity = Robolectric.buildActivity(FeedbackActivity.class, started[0]).setup().get();
        description = activity.findViewById(R.id.description);
        contact = activity.findViewById(R.id.contact);
        error = activity.findViewById(R.id.error);
        // Runs what the screen posted while starting, before a test touches it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void submit(String problem, String contactText) {
        description.setText(problem);
        contact.setText(contactText);
        activity.findViewById(R.id.submit).performClick();
    }

    private static String counter(EditTextWithCounter field) throws Exception {
        // Reads the private counterText field by reflection; it holds text such as "16/64", the
        // count over the limit.
        Field f = EditTextWithCounter.class.getDeclaredField("counterText");
        f.setAccessible(true);
        return (String) f.get(field);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** Waits for the answer, letting the app's clock run on. */
    private void waitFor(String tip) throws Exception {
        // Up to 100 rounds of 50 ms real sleep plus 100 ms of looper time, about 5 s real and 10 s
        // of app time; the final assert reports the last tip seen if it never matched.
        for (int i = 0; i < 100 && !tip.equals(error.getText().toString()); i++) {
            Thread.sleep(50);
            idle(100);
        }
        assertEquals(tip, error.getText().toString());
    }

    /** A server on the API port answering every request with json; null drops the connection. */
    private void serve(String json) throws Exception {
        // While the port is taken, binding is retried every 500 ms for up to 180 s.
        long until = System.currentTimeMillis() + 180000;
        while (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8808), 0);
            } catch (BindException e) {
                if (System.currentTimeMillis() > until) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
        server.createContext("/", ex -> {
            // Throwing from the handler makes HttpServer close the exchange without sending a
            // response, so the app sees the connection drop.
            if (json == null) {
                throw new IOException("down");
            }
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            // The length is the UTF-8 byte count, which can exceed the number of chars.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
    }

    @Test
    public void validFeedbackReachesTheServerAndTheScreenCloses() throws Exception {
        File received = tmp.newFolder();
        stub = StubServer.start(received);
        open();

        // Quotes, a newline, a non-ASCII letter and an emoji outside the Basic Multilingual Plane
        // test both the encoding and the counting.
        String problem = "Play Store stops at \"Checking info\"\nafter reboot — ü 😀";
        submit(problem, "user@example.com");
        // The counter counts code points, so the emoji, two chars in Java, adds 1.
        assertEquals(codePoints(problem) + "/500", counter(description));
        assertEquals("16/64", counter(contact));

        // Up to 100 rounds of real sleep and 100 ms of app time, about 5 s, for the answer to
        // close the screen.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            idle(100);
        }
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.feedback__success), error.getText().toString());

        File[] files = new File(received, "feedback").listFiles();
        // One submission saves exactly one file in received/feedback.
        assertEquals(1, files.length);
        JsonObject sent = new JsonParser().parse(new String(Files.readAllBytes(files[0].toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // The text reaches the server as typed, newline and emoji included.
        assertEquals(problem, sent.get("problem").getAsString());
        assertEquals("user@example.com", sent.get("contact").getAsString());
        // The log is the app's logcat, gzipped and Base64-encoded.
        byte[] log = Base64.decode(sent.get("log").getAsString(), Base64.DEFAULT);
        // Reading to the end fails if the data is not valid gzip; the log's content itself is not
        // checked.
        new GZIPInputStream(new ByteArrayInputStream(log)).readAllBytes();
    }

    /**
     * Counts each surrogate pair once: "😀".length() is 2 but this returns 1.
     */
    private static int codePoints(String s) {
        return s.codePointCount(0, s.length());
    }

    @Test
    public void eachInvalidFieldShowsItsTipAndBlocksTheButtonForAWhile() throws Exception {
        open();
        // 500 copies of the emoji: 500 code points in 1000 chars.
        String emoji500 = new String(new char[500]).replace("\0", "😀");
        String[][] cases = {
                {"", "me", activity.getString(R.string.feedback__description_too_short, 1)},
                {emoji500 + "x", "me", activity.getString(R.string.feedback__description_too_long, 500)},
                // 500 code points (1000 chars) pass; the contact is checked next.
                {emoji500, "", activity.getString(R.string.feedback__contact_too_short)},
                {"Crash", new String(new char[65]).replace("\0", "a"),
                        activity.getString(R.string.feedback__contact_too_long, 64)},
        };
        for (String[] c : cases) {
            submit(c[0], c[1]);
            assertEquals(c[2], error.getText().toString());

            // Blocked: typing clears the tip and another tap does nothing.
            contact.append(" ");
            activity.findViewById(R.id.submit).performClick();
            assertEquals("", error.getText().toString());

            // 2 s of app time ends the block, so the same tap shows the tip again; another 2 s
            // keeps the next case from starting blocked.
            idle(2000);
            activity.findViewById(R.id.submit).performClick();
            assertEquals(c[2], error.getText().toString());
            idle(2000);
        }

        // Runs of whitespace are collapsed before counting: blank text is empty.
        submit(" \n\t ", "  me   too ");
        assertEquals("0/500", counter(description));
        // "  me   too " trims and collapses to "me too", 6 code points.
        assertEquals("6/64", counter(contact));
        // The description is checked before the contact, so the blank description's tip wins.
        assertEquals(activity.getString(R.string.feedback__description_too_short, 1), error.getText().toString());
    }

    @Test
    public void serverAndNetworkErrorsShowTheirTips() throws Exception {
        open();
        // The data-error text, shown bare or followed by ": " and the server's message.
        String dataError = activity.getString(R.string.api_error__data);

        // null makes every request drop, which the screen reports as a network error.
        serve(null);
        submit("Crash", "me");
        waitFor(activity.getString(R.string.api_error__network));
        // Stopped and cleared so the next serve binds a fresh server with a new answer.
        server.stop(0);
        server = null;
        idle(2000);

        // A "busy" code with a message: the tip is the data-error text, a colon and that message.
        serve("{\"code\":\"busy\",\"message\":\"Try later\"}");
        // The fields keep their text, so tapping submit alone sends again.
        activity.findViewById(R.id.submit).performClick();
        waitFor(dataError + ": Try later");
        server.stop(0);
        server = null;
        idle(2000);

        // "ok" in lower case with an empty message still counts as a failure: the bare data-error
        // text shows and the screen stays open.
        serve("{\"code\":\"ok\",\"message\":\"\"}");
        activity.findViewById(R.id.submit).performClick();
        waitFor(dataError);
        assertFalse(activity.isFinishing());
    }
}
