/*
 * Base POST request for log uploads that wraps any payload object in a JSON envelope with "type"
 * and "data" keys. It sends the resulting bytes to the log upload endpoint. Subclasses supply the
 * type string, such as "exception", "log" or "logcat".
 */
package io.teldatix.g.crash;

import com.android.volley.Request;

import io.teldatix.api.ApiEndpoints;
import io.teldatix.api.BaseRequest;
import io.teldatix.api.ResponseListener;
import io.teldatix.util.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LogUploadRequest extends BaseRequest<LogUploadResponse> {

    public LogUploadRequest(String type, Object payload, ResponseListener<LogUploadResponse> listener) {
        // The listener, which may be null, fills both listener positions of BaseRequest; getBytes
        // encodes with the platform default charset.
        super(Request.Method.POST, ApiEndpoints.logUpload(), null, buildPayload(type, payload).getBytes(), listener, listener);
    }

    private static String buildPayload(String type, Object data) {
        LogUploadPayload payload = new LogUploadPayload();
        payload.type = type;
        payload.data = data;
        return JsonUtils.toJson(payload);
    }

    private static class LogUploadPayload {

        @SerializedName("type")
        @Expose
        public String type;
        @SerializedName("data")
        @Expose
        public Object data;
    }
}
