package io.teldatix.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.teldatix.request.ApiResponse;

/**
 * Every answer of the API server carries a code and a message; code "ok" means success.
 */
public abstract class ApiModel implements ApiResponse {

    public static final String CODE_OK = "ok";

    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("message")
    @Expose
    public String message;

    @Override
    public abstract boolean isValid();
}
