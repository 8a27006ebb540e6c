/*
 * GETs solution details for this device from the solution-files endpoint and parses them into
 * SolutionDetails. It sends no body.
 */
package io.teldatix.g.solutionfiles;

import com.android.volley.Request;

import io.teldatix.api.ApiEndpoints;
import io.teldatix.api.BaseRequest;
import io.teldatix.api.ResponseListener;
import io.teldatix.request.NameValuePair;
import io.teldatix.support.AbiInfo;

public class SolutionFilesRequest extends BaseRequest<SolutionDetails> {

    public SolutionFilesRequest(ResponseListener<SolutionDetails> listener) {
        super(Request.Method.GET, ApiEndpoints.solutionFiles(), buildAbiParams(), null, listener, listener);
    }

    /**
     * Sends a single query parameter, abi, taken from AbiInfo.getAbi().
     */
    private static NameValuePair[] buildAbiParams() {
        // Read each time a request is constructed, not cached in this class.
        final String abi = AbiInfo.getAbi();
        return new NameValuePair[]{new NameValuePair("abi", abi)};
    }
}
