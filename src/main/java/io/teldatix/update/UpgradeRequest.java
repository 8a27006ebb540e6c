package io.teldatix.update;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import io.teldatix.R;
import io.teldatix.api.ApiEndpoints;
import io.teldatix.api.BaseRequest;
import io.teldatix.api.ResponseListener;
import io.teldatix.util.AppContext;

/**
 * Asks the server for the newest version of the app.
 */
public class UpgradeRequest extends BaseRequest<VersionInfo> {

    public UpgradeRequest(UpgradeCallback callback) {
        super(Request.Method.GET, ApiEndpoints.upgrade(), null, null, callback, callback);
    }

    /**
     * A version is offered when this app (version 23) is below its current or its minimum
     * version, the same rule AppUpdater decides its dialog by.
     */
    public abstract static class UpgradeCallback extends ResponseListener<VersionInfo> {

        public abstract void onUpgradeAvailable(VersionInfo info);

        public abstract void onNoValidVersion();

        public abstract void onError(String message);

        @Override
        public void onSuccessResponse(VersionInfo info) {
            if (info.minSupportVersion > 23 || info.currentVersion > 23) {
                onUpgradeAvailable(info);
            } else {
                onNoValidVersion();
            }
        }

        @Override
        public void onFailedResponse(VersionInfo info) {
            onError(AppContext.get().getString(R.string.api_error__status));
        }

        @Override
        public void onInvalidResponse(VersionInfo info) {
            onError(AppContext.get().getString(R.string.api_error__data));
        }

        @Override
        public void onRequestError(String message, VolleyError error) {
            onError(message);
        }
    }
}
