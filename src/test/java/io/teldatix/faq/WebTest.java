/*
 * Tests WebActivity in Robolectric by calling its WebViewClient and WebChromeClient callbacks
 * directly: onPageFinished, onReceivedError with a proxied request, and onJsPrompt carrying JSON
 * calls such as title and loading/hide. Each test opens the screen through WebActivity.start from
 * a host activity. It then checks the toolbar title, the loading overlay's state and message, and
 * the prompt's answer string. Main-looper time is advanced by hand with idle to reach the
 * five-second loading timeout.
 */
package io.teldatix.faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import io.teldatix.R;
import io.teldatix.activity.WebActivity;
import io.teldatix.core.BaseActivity;
import io.teldatix.view.LoadingView;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web page screen from WebActivity.start; its page's prompt calls are driven as WebView does. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {
    /**
     * The address every test loads and reports as the prompting page.
     */
    private static final String URL = "http://127.0.0.1:8808/files/faq/q1.html";

    private WebActivity activity;
    private WebView web;
    private LoadingView loading;

    /**
     * Rebinds activity, web and loading on each call, so a second open in one test replaces all
     * three fields.
     */
    private void open(String url, String title) {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        WebActivity.start(host, null, url, title);
        Intent intent = shadowOf(host).getNextStartedActivity();
        activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        web = activity.findViewById(R.id.web);
        loading = activity.findViewById(R.id.loading);
    }

    private String prompt(String json) {
        return prompt(URL, json);
    }

    private String prompt(String page, String json) {
        // The listener is a no-op; getStringResult returns what the screen confirmed the prompt
        // with, or null when it never confirmed it.
        JsPromptResult result = new JsPromptResult(r -> { });
        // onJsPrompt must return true, meaning the screen took the prompt, even when the page
        // comes from another site.
        assertTrue(shadowOf(web).getWebChromeClient().onJsPrompt(web, page, json, "", result));
        return result.getStringResult();
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.toolbar).findViewById(R.id.title)).getText().toString();
    }

    private String message() {
        return ((TextView) loading.findViewById(R.id.loading_text)).getText().toString();
    }

    /**
     * Moves the main looper's clock ahead by ms, running each task that falls due on the way.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void failLoad(String description, boolean mainFrame) {
        // getUrl returns URL, every boolean method (isForMainFrame, but also isRedirect and
        // hasGesture) returns mainFrame, and every other method returns null.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(
                WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (p, m, a) -> m.getName().equals("getUrl") ? Uri.parse(URL) : m.getReturnType() == boolean.class ? mainFrame : null);
        shadowOf(web).getWebViewClient().onReceivedError(web, request, new WebResourceError() {
            @Override
            public int getErrorCode() {
                return -2;
            }

            @Override
            public CharSequence getDescription() {
                return description;
            }
        });
    }

    @Test
    public void pageLoadsAndItsTitleAndLoadingHideCallsReachTheScreen() {
        open(URL, "Google Play");
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        assertEquals("Google Play", title());
        // Until the page calls loading/hide, the overlay stays in its loading state 0.
        assertEquals(0, loading.getState());

        shadowOf(web).getWebViewClient().onPageFinished(web, URL);
        assertEquals("{\"code\":\"OK\"}",
                prompt("{\"api\":\"title\",\"check_only\":false,\"params\":{\"title\":\"Google Play won't open\"}}"));
        assertEquals("Google Play won't open", title());
        assertEquals("{\"code\":\"OK\"}", prompt("{\"api\":\"loading/hide\",\"check_only\":false,\"params\":{}}"));
        assertEquals(2, loading.getState());
        // Five seconds past onPageFinished is when the timeout fires in the next test; because the
        // page hid the overlay first, it stays done and ends up gone.
        idle(5000);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(2, loading.getState());
        // Errors after the page hid the overlay stay hidden.
        failLoad("net::ERR_FAILED", true);
        assertEquals(2, loading.getState());
    }

    @Test
    public void pageThatNeverHidesLoadingTimesOutFiveSecondsAfterFinishingAndRetryReloads() {
        open(URL, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, URL);
        // Traced from onPageFinished: at 4999 ms the overlay is still loading, and the 1 ms more
        // that reaches 5000 ms switches it to the error.
        idle(4999);
        assertEquals(0, loading.getState());
        idle(1);
        assertEquals(1, loading.getState());
        assertEquals(activity.getString(R.string.web_load_error_hide_loading_not_called), message());

        // The retry clears the WebView history and loads the same URL again.
        loading.performClick();
        assertEquals(0, loading.getState());
        assertTrue(shadowOf(web).wasClearHistoryCalled());
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void loadErrorShowsItsDescriptionAndTheTimeoutLeavesItAlone() {
        open(URL, "t");
        // A failed image or favicon leaves the page loading.
        failLoad("net::ERR_FILE_NOT_FOUND", false);
        assertEquals(0, loading.getState());
        failLoad("net::ERR_CONNECTION_REFUSED", true);
        // A main-frame error puts its description into the unknown-error text.
        assertEquals(1, loading.getState());
        String error = activity.getString(R.string.web_load_error_unknown, "net::ERR_CONNECTION_REFUSED");
        assertEquals(error, message());
        shadowOf(web).getWebViewClient().onPageFinished(web, URL);
        // The timeout after onPageFinished still falls due here, but the error already shown keeps
        // its text.
        idle(5000);
        assertEquals(error, message());
    }

    @Test
    public void badPromptAnswersBadRequestAndAnEmptyUrlClosesTheScreen() {
        open(URL, "t");
        // A call without api and text that is not JSON both get a Bad Request answer.
        assertTrue(prompt("{\"check_only\":false}").contains("\"code\":\"Bad Request\""));
        assertTrue(prompt("not json").contains("\"code\":\"Bad Request\""));
        // A page from another site gets no answer, and its call does nothing.
        assertNull(prompt("http://example.com/q1.html",
                "{\"api\":\"title\",\"check_only\":false,\"params\":{\"title\":\"x\"}}"));
        assertEquals("t", title());

        // An empty url makes the screen finish itself during setup.
        open("", "t");
        assertTrue(activity.isFinishing());
    }
}
