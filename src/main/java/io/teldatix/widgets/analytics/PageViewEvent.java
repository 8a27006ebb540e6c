package io.teldatix.widgets.analytics;

import android.text.TextUtils;

import io.teldatix.core.BaseActivity;

public class PageViewEvent extends AnalyticsEvent {

    public PageViewEvent(BaseActivity activity) {
        String title = activity.getPageTitle();
        // Strip the package and a trailing "Activity" suffix from the class name
        String simpleName = activity.getClass().getCanonicalName()
                .replaceAll(".*\\.", "")
                .replaceAll("Activity" + "$", "");
        // For example, io.teldatix.app.SettingsActivity gives "Settings", which also serves as the
        // title when the text is null or empty.
        if (TextUtils.isEmpty(title)) {
            title = simpleName;
        }
        params = new android.support.v4.util.ArrayMap<>(2);
        params.put("class", simpleName);
        params.put("title", title);
    }

    @Override
    public String getName() {
        return "PV";
    }

}
