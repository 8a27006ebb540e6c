/*
 * Gson-bound request envelope from the page. It carries the API name, a probe-only flag and the
 * raw parameters, which are handed unchanged to WebApiDispatcher.dispatch.
 */
package io.teldatix.webapi.handlers;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.teldatix.util.Validatable;
import io.teldatix.util.Validator;

public class ApiRequest implements Validatable {

    @SerializedName("api")
    @Expose
    public String api;

    /**
     * Stays false when the key is absent, so the handler runs unless the page asks only to probe.
     */
    @SerializedName("check_only")
    @Expose
    public boolean checkOnly;

    @SerializedName("params")
    @Expose
    public JsonElement params;

    @Override
    public boolean isValid() {
        // Only api is checked; params may be null here, and each handler's parameter helpers judge
        // it later.
        return Validator.checkNotEmpty(api, "api");
    }
}
