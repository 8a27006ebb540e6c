/*
 * Posts an InstalledPackages list as JSON to the packages endpoint, expecting a generic ApiResult
 * back.
 */
package io.teldatix.g.packages;

import com.android.volley.Request;

import io.teldatix.api.ApiEndpoints;
import io.teldatix.api.ApiResult;
import io.teldatix.api.BaseRequest;
import io.teldatix.api.RequestHeaders;
import io.teldatix.api.ResponseListener;
import io.teldatix.util.JsonUtils;

public class PackagesRequest extends BaseRequest<ApiResult> {

    public PackagesRequest(InstalledPackages body, ResponseListener<ApiResult> listener) {
        super(Request.Method.POST, ApiEndpoints.packages(), null, serialize(body), listener, listener);
        // Sets a new RequestHeaders instance on this request after construction, which the other
        // requests in these files do not do.
        setHeaders(new RequestHeaders());
    }

    private static byte[] serialize(InstalledPackages packages) {
        return JsonUtils.toJson(packages).getBytes();
    }
}
