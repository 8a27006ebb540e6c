/*
 * Drives the FAQ screen end to end under Robolectric: each test opens FaqActivity through
 * FaqActivity.start from a host BaseActivity and talks to an HTTP server on the local API port.
 * The first test checks the four rows, the covers Glide loads into them, and the activities that a
 * card and the feedback row start. The second holds the port with a socket that resets every
 * connection to get a network error, then starts the server and retries. The third serves a
 * malformed question. waitFor pairs real sleeps with main-looper runs so work posted from other
 * threads reaches the UI, and tearDown releases whatever server or socket a test opened.
 */
package io.teldatix.faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import io.teldatix.R;
import io.teldatix.StubServer;
import io.teldatix.activity.FaqActivity;
import io.teldatix.activity.FeedbackActivity;
import io.teldatix.activity.WebActivity;
import io.teldatix.core.BaseActivity;
import io.teldatix.drawable.RoundedBitmapDrawable;
import io.teldatix.view.LoadingView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.ApiServer;

/** The help screen from FaqActivity.start against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FaqTest {
    /**
     * The url extra the list hands to the web screen begins with this address, e.g. BASE +
     * "files/faq/q2.html" for the second card.
     */
    private static final String BASE = "http://127.0.0.1:8808/";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set only by tests that start a server; null in the others, hence the check in tearDown.
     */
    private ApiServer server;
    /**
     * Socket that holds the API port in the network-error test; closing it also ends the dropper
     * thread, whose loop stops once the socket reports closed.
     */
    private ServerSocket down;

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.stop();
        }
        if (down != null) {
            down.close();
        }
        // Glide keeps one instance for the JVM, bound to the first test's app: each test starts afresh.
        Method glideTearDown = Glide.class.getDeclaredMethod("tearDown");
        glideTearDown.setAccessible(true);
        glideTearDown.invoke(null);
    }

    /** Other builds on this machine use the stand-in's port too: waits while one holds it. */
    static <T> T whenPortFree(Callable<T> bind) throws Exception {
        // Retries only on BindException, sleeping 500 ms between tries: i runs 0..361, so 362
        // tries and 361 sleeps (about 180 s) before the last BindException is rethrown; any other
        // exception from bind propagates at once.
        for (int i = 0; ; i++) {
            try {
                return bind.call();
            } catch (BindException e) {
                if (i > 360) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    /**
     * Polls up to 600 times, each a 50 ms real sleep and then a run of the main looper's pending
     * tasks, so work posted to the main thread from other threads runs; after about 30 s it
     * returns silently and leaves the caller's asserts to fail.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Goes through FaqActivity.start from a real host so the screen is built from exactly the
     * Intent that start produces, extras included.
     */
    private FaqActivity open() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FaqActivity.start(host, null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(FaqActivity.class, intent).setup().get();
    }

    private static String message(LoadingView loading) {
        // Text of the loading overlay's message view, used to tell which error it shows.
        return ((TextView) loading.findViewById(R.id.loading_text)).getText().toString();
    }

    /**
     * getChildAt indexes laid-out rows only, so callers make sure the row count covers position
     * first.
     */
    private static Drawable cover(RecyclerView list, int position) {
        return ((ImageView) list.getChildAt(position).findViewById(R.id.image)).getDrawable();
    }

    @Test
    public void showsTheQuestionsAsCardsWithCoversAndLeadsToTheirPagesAndFeedback() throws Exception {
        server = StubServer.start(tmp.newFolder());
        FaqActivity faq = open();
        // getChildAt(3) below needs all four rows laid out at once, which the 1600dp-tall screen
        // set in @Config allows.
        RecyclerView list = faq.findViewById(R.id.list);
        LoadingView loading = faq.findViewById(R.id.loading);
        // The first three rows carry covers and the fourth is the feedback row, so only three
        // covers are awaited; the && order runs cover only once four rows exist.
        waitFor(() -> list.getChildCount() == 4 && cover(list, 0) != null && cover(list, 1) != null
                && cover(list, 2) != null);

        // State 2 is the one the overlay reaches once the questions have loaded.
        assertEquals(2, loading.getState());
        assertEquals(4, list.getChildCount());
        // Each cover, loaded by Glide from the stand-in, ends as the rounded bitmap once its fade is over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        for (int i = 0; i < 3; i++) {
            assertTrue(cover(list, i) instanceof RoundedBitmapDrawable);
        }
        assertEquals("Why the Google account sign-in loops and how to clear it.",
                ((TextView) list.getChildAt(1).findViewById(R.id.desc)).getText().toString());

        // A tap on the second card starts WebActivity with the question's absolute page url and
        // its title as extras.
        list.getChildAt(1).findViewById(R.id.card).performClick();
        Intent web = shadowOf(faq).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(BASE + "files/faq/q2.html", web.getStringExtra("url"));
        assertEquals("Sign-in keeps failing", web.getStringExtra("title"));

        // The fourth row's feedback button opens FeedbackActivity instead of a page.
        list.getChildAt(3).findViewById(R.id.feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(faq).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void networkErrorShowsNoSoonerThanASecondAndRetryLoadsOnceTheServerIsUp() throws Exception {
        // The stand-in is down: its port is held by a socket that drops every connection unanswered.
        down = whenPortFree(() -> new ServerSocket(ApiServer.DEFAULT_PORT, 50, InetAddress.getLoopbackAddress()));
        // Each accepted connection is closed with SO_LINGER 0, which resets it instead of closing
        // it gracefully, so the app's request fails at once rather than waiting for a timeout.
        Thread dropper = new Thread(() -> {
            while (!down.isClosed()) {
                try (Socket s = down.accept()) {
                    s.setSoLinger(true, 0);
                } catch (IOException ignored) {
                }
            }
        });
        // Daemon, so the thread cannot keep the JVM alive while it blocks in accept.
        dropper.setDaemon(true);
        dropper.start();
        FaqActivity faq = open();
        LoadingView loading = faq.findViewById(R.id.loading);
        RecyclerView list = faq.findViewById(R.id.list);
        // State 1 is the error state, in which the overlay shows the network error text.
        waitFor(() -> loading.getState() == 1);
        assertEquals(faq.getString(R.string.api_error__network), message(loading));

        // A retry refused at once shows its error only a second after it started (the screen's
        // spinner frames move the clock on while the looper idles).
        long retry = SystemClock.elapsedRealtime();
        // A tap on the overlay retries, and the overlay goes back to state 0 before the click
        // returns.
        loading.performClick();
        assertEquals(0, loading.getState());
        // Real time for the refused connection to come back, after which the looper runs the
        // delayed error.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loading.getState());
        assertTrue(SystemClock.elapsedRealtime() - retry >= 1000);

        // Frees the port so the server can take it; the second tap then loads the list.
        down.close();
        server = StubServer.start(tmp.newFolder());
        loading.performClick();
        assertEquals(0, loading.getState());
        waitFor(() -> loading.getState() == 2);
        // Runs tasks due within the next 20 ms before the rows are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(4, list.getChildCount());
    }

    @Test
    public void invalidQuestionShowsTheDataError() throws Exception {
        // A data folder whose questions.json holds a single question with only title, description
        // and url, which the screen rejects with the data error.
        Path data = tmp.newFolder("data").toPath();
        Files.writeString(data.resolve("questions.json"),
                "{\"questions\":[{\"title\":\"t\",\"description\":\"d\",\"url\":\"files/q.html\"}]}");
        File received = tmp.newFolder();
        // Started directly on ApiServer.DEFAULT_PORT with that data folder and an empty folder for
        // what it receives.
        server = whenPortFree(() -> ApiServer.start(ApiServer.DEFAULT_PORT, data.toFile(), received));
        FaqActivity faq = open();
        LoadingView loading = faq.findViewById(R.id.loading);
        // Waits for any state other than loading and then asserts the error state, so a load that
        // wrongly succeeds fails here instead of timing out.
        waitFor(() -> loading.getState() != 0);
        assertEquals(1, loading.getState());
        assertEquals(faq.getString(R.string.api_error__data), message(loading));
    }
}
