/*
 * Drives the main screen, the about screen's update button and a custom event under Robolectric
 * while FlurryAgent's two logEvent overloads are shadowed. The shadow appends each call's name, a
 * copy of its parameters and Flurry's own result to three static lists kept in step, then returns
 * that result unchanged. setUp empties the lists before each test, and the test reads them by
 * position: the first page view, the latest name, the latest parameters and every answer.
 */
package io.teldatix.analytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.util.reflector.Reflector.reflector;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import io.teldatix.R;
import io.teldatix.activity.AboutActivity;
import io.teldatix.activity.MainActivity;
import io.teldatix.util.AppContext;
import io.teldatix.widgets.analytics.CustomEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Flurry, started by the app, records each event that screens and buttons hand it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AnalyticsTest.ShadowFlurryAgent.class)
public class AnalyticsTest {

    /** Hands each logEvent on to Flurry and keeps the event and Flurry's answer. */
    @Implements(FlurryAgent.class)
    public static class ShadowFlurryAgent {
        /**
         * The three lists share one index per call, since both overloads append to all three, so
         * an index found in names is valid in params and answers.
         */
        static final List<String> names = new ArrayList<>();
        static final List<Map<String, String>> params = new ArrayList<>();
        static final List<FlurryEventRecordStatus> answers = new ArrayList<>();

        @Implementation
        protected static FlurryEventRecordStatus logEvent(String name, Map<String, String> parameters) {
            names.add(name);
            // Copied so the recorded map stays as it was at the call even if the caller later
            // changes its own map.
            params.add(new HashMap<>(parameters));
            // The reflector's direct static call runs FlurryAgent's own code rather than this
            // shadow, so there is no recursion.
            answers.add(reflector(FlurryAgentReflector.class).logEvent(name, parameters));
            return answers.get(answers.size() - 1);
        }

        @Implementation
        protected static FlurryEventRecordStatus logEvent(String name) {
            names.add(name);
            // A null entry keeps params in step with names for the one-argument overload.
            params.add(null);
            answers.add(reflector(FlurryAgentReflector.class).logEvent(name));
            return answers.get(answers.size() - 1);
        }
    }

    @ForType(FlurryAgent.class)
    interface FlurryAgentReflector {
        @Static @Direct
        FlurryEventRecordStatus logEvent(String name, Map<String, String> parameters);

        @Static @Direct
        FlurryEventRecordStatus logEvent(String name);
    }

    @Before
    public void setUp() {
        // The lists are static and outlive a single test.
        ShadowFlurryAgent.names.clear();
        ShadowFlurryAgent.params.clear();
        ShadowFlurryAgent.answers.clear();
    }

    @Test
    public void screensAndButtonsGetTheirEventsRecorded() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // indexOf gives the first PV entry or -1, and get(-1) then throws rather than passing.
        int pageView = ShadowFlurryAgent.names.indexOf("PV");
        assertEquals("Main", ShadowFlurryAgent.params.get(pageView).get("class"));
        assertEquals(AppContext.get().getString(R.string.title_da__entry), ShadowFlurryAgent.params.get(pageView).get("title"));

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.update_check).performClick();
        // The click must be the most recent logged event.
        assertEquals("UPDATE_CLICKED", ShadowFlurryAgent.names.get(ShadowFlurryAgent.names.size() - 1));

        new CustomEvent("VPN_START").addParam("from", "button").send();
        assertEquals("button", ShadowFlurryAgent.params.get(ShadowFlurryAgent.params.size() - 1).get("from"));
        // Each call made in this test, from any screen, must have been accepted by Flurry as
        // recorded.
        for (FlurryEventRecordStatus answer : ShadowFlurryAgent.answers) {
            assertEquals(FlurryEventRecordStatus.kFlurryEventRecorded, answer);
        }
    }
}
