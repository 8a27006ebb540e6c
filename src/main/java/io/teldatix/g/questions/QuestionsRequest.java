/*
 * Fetches the question list with a GET to the questions endpoint, with no query parameters or
 * body, and parses it as QuestionsResponse.
 */
package io.teldatix.g.questions;

import com.android.volley.Request;

import io.teldatix.api.ApiEndpoints;
import io.teldatix.api.BaseRequest;
import io.teldatix.api.ResponseListener;

public class QuestionsRequest extends BaseRequest<QuestionsResponse> {

    public QuestionsRequest(ResponseListener<QuestionsResponse> listener) {
        super(Request.Method.GET, ApiEndpoints.questions(), null, null, listener, listener);
    }
}
