/*
 * Uploads a logcat text as a "logcat" log upload. The outcome goes to a LogcatCallback, which
 * folds the four ResponseListener outcomes into two. A successful response calls onSuccess, while
 * an invalid or failed response or a request error calls onFailure.
 */
package io.teldatix.g.crash;

import com.android.volley.VolleyError;

import io.teldatix.api.ResponseListener;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LogcatRequest extends LogUploadRequest {

    private LogcatRequest(LogcatPayload payload, LogcatCallback callback) {
        super("logcat", payload, callback);
    }

    /**
     * Builds the payload and executes the request immediately; the result reaches the caller only
     * through callback.
     */
    public static void uploadLogcat(String logcat, LogcatCallback callback) {
        LogcatPayload payload = new LogcatPayload();
        payload.logcat = logcat;
        new LogcatRequest(payload, callback).execute();
    }

    private static final class LogcatPayload {

        @SerializedName("logcat")
        @Expose
        String logcat;
    }

    /**
     * Subclasses implement just onSuccess and onFailure, so the response object and the Volley
     * error are discarded.
     */
    public static abstract class LogcatCallback extends ResponseListener<LogUploadResponse> {

        @Override
        public void onInvalidResponse(LogUploadResponse logUploadResponse) {
            onFailure();
        }

        @Override
        public void onFailedResponse(LogUploadResponse logUploadResponse) {
            onFailure();
        }

        @Override
        public void onSuccessResponse(LogUploadResponse logUploadResponse) {
            onSuccess();
        }

        @Override
        public void onRequestError(String method, VolleyError error) {
            onFailure();
        }

        public abstract void onFailure();

        public abstract void onSuccess();
    }
}
