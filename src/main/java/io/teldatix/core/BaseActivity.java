/*
 * Shared base of the screens. Screens start others through launchActivity and send requests tagged
 * with themselves, which onDestroy cancels. Each screen records a page title that onResume logs as
 * a page view. Every touch updates the static obscured-window flag before normal dispatch.
 */
package io.teldatix.core;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import com.android.volley.Request;

import io.teldatix.framework.activity.ActivityLauncher;
import io.teldatix.request.RequestQueueManager;
import io.teldatix.widgets.analytics.AnalyticsLogger;
import io.teldatix.widgets.analytics.PageViewEvent;

/**
 * Base of every screen: page title for analytics, requests cancelled with the screen, and the
 * obscured-touch flag.
 */
public class BaseActivity extends AppCompatActivity implements ActivityLauncher {

    private String pageTitle;

    public BaseActivity asBaseActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void launchActivity(Intent intent, Integer requestCode) {
        // A null requestCode is a plain start with no result; any number sends the result back to
        // onActivityResult.
        if (requestCode == null) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Sets the page title that page views are logged with.
     */
    public void setPageTitle(int resId, Object... args) {
        // args fill the string's format placeholders. A screen must set the title before onResume
        // for the first page view to carry it.
        pageTitle = getString(resId, args);
    }

    public String getPageTitle() {
        return pageTitle;
    }

    /**
     * Changes the page title and logs a page view of it.
     */
    public void logPageView(Integer titleRes) {
        setPageTitle(titleRes);
        // Logs at once, so a title change while the screen is shown counts as another page view.
        AnalyticsLogger.logEvent(new PageViewEvent(this));
    }

    public void sendRequest(Request<?> request) {
        // The tag is the activity itself, which is what the cancel(this) call in onDestroy
        // matches.
        request.setTag(this);
        RequestQueueManager.getInstance().add(request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsLogger.logEvent(new PageViewEvent(this));
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super means pending requests of this screen have their responses
        // dropped instead of delivered to a destroyed screen.
        RequestQueueManager.getInstance().cancel(this);
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Overwritten on every event, so it reflects only the latest touch on any screen.
        TouchFlags.windowObscured = (event.getFlags() & MotionEvent.FLAG_WINDOW_IS_OBSCURED) != 0;
        return super.dispatchTouchEvent(event);
    }
}
