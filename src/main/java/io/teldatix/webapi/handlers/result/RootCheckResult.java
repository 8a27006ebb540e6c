/*
 * Web API answer to a root check, with a single flag serialized as rooted.
 */
package io.teldatix.webapi.handlers.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.teldatix.webapi.handlers.WebApiResult;

public class RootCheckResult extends WebApiResult {

    @SerializedName("rooted")
    @Expose
    public boolean rooted;

    /**
     * The factory always sets code to OK, so only the rooted flag varies between answers it
     * builds.
     */
    public static RootCheckResult create(boolean rooted) {
        RootCheckResult result = new RootCheckResult();
        result.code = "OK";
        result.rooted = rooted;
        return result;
    }
}
