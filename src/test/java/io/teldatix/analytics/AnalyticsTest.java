package io.teldatix.analytics;

import static org.junit.Assert.assertEquals;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import io.teldatix.R;
import io.teldatix.activity.FeedbackActivity;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AnalyticsTest.ShadowFlurryAgent.class)
public class AnalyticsTest {

    /** Records what reaches Flurry's logEvent. */
    @Implements(FlurryAgent.class)
    public static class ShadowFlurryAgent {
        static final List<String> names = new ArrayList<>();
        static final List<Map<String, String>> params = new ArrayList<>();

        @Implementation
        protected static FlurryEventRecordStatus logEvent(String name, Map<String, String> parameters) {
            names.add(name);
            params.add(new HashMap<>(parameters));
            return FlurryEventRecordStatus.kFlurryEventRecorded;
        }
    }

    @Before
    public void setUp() {
        ShadowFlurryAgent.names.clear();
        ShadowFlurryAgent.params.clear();
    }

    @Test
    public void eventCarriesItsNameAndParameters() {
        new CustomEvent("VPN_START").addParam("from", "button").send();
        assertEquals("VPN_START", ShadowFlurryAgent.names.get(0));
        assertEquals("button", ShadowFlurryAgent.params.get(0).get("from"));
    }

    @Test
    public void openingAScreenLogsItsPageViewWithTitle() {
        Robolectric.buildActivity(FeedbackActivity.class).setup();
        int last = ShadowFlurryAgent.names.lastIndexOf("PV");
        assertEquals("Feedback", ShadowFlurryAgent.params.get(last).get("class"));
        assertEquals(AppContext.get().getString(R.string.title_da__feedback), ShadowFlurryAgent.params.get(last).get("title"));
    }
}
