/*
 * Sends user feedback as a JSON POST to the feedback endpoint. It attaches compressed logcat
 * gathered while the request is constructed.
 */
package io.teldatix.g.feedback;

import com.android.volley.Request;

import io.teldatix.api.ApiEndpoints;
import io.teldatix.api.BaseRequest;
import io.teldatix.api.ResponseListener;
import io.teldatix.support.LogcatCollector;
import io.teldatix.util.JsonUtils;

public class FeedbackRequest extends BaseRequest<FeedbackResponse> {

    public FeedbackRequest(String problem, String contact, ResponseListener<FeedbackResponse> listener) {
        super(Request.Method.POST, ApiEndpoints.feedback(), null, buildRequestBody(problem, contact), listener, listener);
    }

    private static byte[] buildRequestBody(String problem, String contact) {
        FeedbackData data = new FeedbackData();
        // The log is collected inside the constructor call, so that work runs on whichever thread
        // creates the request.
        data.log = LogcatCollector.collectCompressedLogcat();
        data.contact = contact;
        data.problem = problem;
        return JsonUtils.toJson(data).getBytes();
    }
}
