/*
 * Sends the app's API requests through the shared request queue to a local server started on
 * temporary folders, and checks which of four listener callbacks each one reaches: success,
 * failed, invalid or a network error. Outcome is the listener. Each callback stores a label and
 * the response, and await polls for that label while idling the main looper, where the callbacks
 * run. The server is stopped after each test; the network test starts none.
 */
package io.teldatix.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.VolleyError;

import io.teldatix.R;
import io.teldatix.StubServer;
import io.teldatix.g.questions.QuestionsRequest;
import io.teldatix.g.questions.QuestionsResponse;
import io.teldatix.g.solutionfiles.SolutionDetails;
import io.teldatix.g.solutionfiles.SolutionFilesRequest;
import io.teldatix.request.RequestQueueManager;
import io.teldatix.util.AppContext;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import stubs.server.ApiServer;

/** The outcome sorting of every API request, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private ApiServer server;

    @After
    public void tearDown() {
        // The network test leaves server null.
        if (server != null) {
            server.stop();
        }
    }

    /** Records which of the four outcomes a request reached. */
    static class Outcome<T extends ApiModel> extends ResponseListener<T> {
        /**
         * Null until a callback fires; await stops on the first non-null value.
         */
        String outcome;
        T response;
        String message;

        @Override
        public void onInvalidResponse(T response) {
            finish("invalid", response);
        }

        @Override
        public void onFailedResponse(T response) {
            finish("failed", response);
        }

        @Override
        public void onSuccessResponse(T response) {
            finish("success", response);
        }

        @Override
        public void onRequestError(String message, VolleyError error) {
            this.message = message;
            // There is no model for a network error, so response stays null and only the message
            // is kept.
            finish("network", null);
        }

        private void finish(String outcome, T response) {
            this.outcome = outcome;
            this.response = response;
        }

        /**
         * At most 400 passes of 25 ms, about 10 seconds; idling the main looper each pass runs
         * callbacks posted there. If nothing arrives it still returns, and the caller's assert
         * then fails on a null outcome.
         */
        Outcome<T> await() throws InterruptedException {
            for (int i = 0; i < 400 && outcome == null; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return this;
        }
    }

    @Test
    public void validAnswerIsASuccess() throws Exception {
        server = StubServer.start(temp.newFolder("received"));
        Outcome<SolutionDetails> outcome = new Outcome<>();
        RequestQueueManager.getInstance().add(new SolutionFilesRequest(outcome));
        assertEquals("success", outcome.await().outcome);
        // The default server data serves four solution files.
        assertEquals(4, outcome.response.files.size());
    }

    @Test
    public void failedCodeComesBeforeTheDataCheck() throws Exception {
        // Adds an empty file named unsupported to a copy of the data; the answer then carries code
        // unsupported and is reported failed, not invalid.
        File data = StubServer.copyData(temp.newFolder("data"), null, null, null);
        Files.write(new File(data, "unsupported").toPath(), new byte[0]);
        server = StubServer.start(data, temp.newFolder("received"));
        Outcome<SolutionDetails> outcome = new Outcome<>();
        RequestQueueManager.getInstance().add(new SolutionFilesRequest(outcome));
        assertEquals("failed", outcome.await().outcome);
        assertEquals("unsupported", outcome.response.code);
    }

    @Test
    public void answerThatFailsIsValidIsInvalidData() throws Exception {
        // The altered questions answer still reaches the listener, but as invalid rather than
        // failed or success.
        server = StubServer.start(StubServer.copyData(temp.newFolder("data"), "questions.json", "\"title\": \"Sign-in keeps failing\", ", ""),
                temp.newFolder("received"));
        Outcome<QuestionsResponse> outcome = new Outcome<>();
        RequestQueueManager.getInstance().add(new QuestionsRequest(outcome));
        assertEquals("invalid", outcome.await().outcome);
    }

    @Test
    public void refusedConnectionIsANetworkError() throws Exception {
        // With no server listening the connection fails, and the listener gets the app's network
        // error string and no response.
        Outcome<QuestionsResponse> outcome = new Outcome<>();
        RequestQueueManager.getInstance().add(new QuestionsRequest(outcome));
        assertEquals("network", outcome.await().outcome);
        assertNull(outcome.response);
        assertEquals(AppContext.get().getString(R.string.api_error__network), outcome.message);
    }
}
