package io.teldatix.g.solutionfiles;

import io.teldatix.api.ApiEndpoints;
import io.teldatix.api.BaseRequest;
import io.teldatix.api.ResponseListener;
import io.teldatix.request.NameValuePair;
import io.teldatix.support.PackageUtils;

public class SolutionFilesRequest extends BaseRequest<SolutionDetails> {

    public SolutionFilesRequest(ResponseListener<SolutionDetails> listener) {
        super(0, ApiEndpoints.solutionFiles(), buildAbiParams(), null, listener, listener);
    }

    /**
     * Sends a single query parameter, abi, taken from PackageUtils.getCpuAbi().
     */
    private static NameValuePair[] buildAbiParams() {
        final String abi = PackageUtils.getCpuAbi();
        return new NameValuePair[]{new NameValuePair("abi", abi)};
    }
}
