/*
 * POSTs a solution result to the endpoint derived from the solution id. The body is a new
 * SolutionConfig serialized from the separate arguments.
 */
package io.teldatix.g.solution;

import com.android.volley.Request;

import io.teldatix.api.ApiEndpoints;
import io.teldatix.api.ApiResult;
import io.teldatix.api.BaseRequest;
import io.teldatix.api.ResponseListener;

class SolutionRequest extends BaseRequest<ApiResult> {

    SolutionRequest(String solutionId, boolean success, boolean isRooted, boolean viaRoot, ResponseListener<ApiResult> listener) {
        // The solution id appears both in the URL and again inside the JSON body.
        super(Request.Method.POST, ApiEndpoints.solution(solutionId), null, new SolutionConfig(solutionId, success, isRooted, viaRoot).toJson().getBytes(), listener, listener);
    }
}
