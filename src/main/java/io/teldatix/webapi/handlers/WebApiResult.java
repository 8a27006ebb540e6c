/*
 * Result object serialized to JSON for the page, with a code string and an optional message. The
 * factory methods give the fixed codes "OK", "Error", "Bad Request", "Not Found" and
 * "Unsatisfied". Subclasses such as PackageDetails add fields while keeping code.
 */
package io.teldatix.webapi.handlers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.teldatix.R;
import io.teldatix.util.AppContext;

/**
 * 提供给网页JS调用的结果。
 */

public class WebApiResult {

    @SerializedName("code")
    @Expose
    public String code;

    @SerializedName("message")
    @Expose
    public String message;


    public static WebApiResult badRequest() {

        WebApiResult result = new WebApiResult();
        result.code = "Bad Request";
        // The text is looked up through the global application context, so no host is needed.
        result.message = AppContext.get().getString(R.string.web_api__error_bad_request);
        return result;
    }

    public static WebApiResult unsatisfied(String message) {
        WebApiResult result = new WebApiResult();
        result.code = "Unsatisfied";
        result.message = message;
        return result;
    }

    public static WebApiResult ok() {
        WebApiResult result = new WebApiResult();
        result.code = "OK";
        result.message = null;
        return result;
    }

    /**
     * Resolves a string resource id into an Error result. CopyTask and UnzipTask call it from
     * onPostExecute with the id their background step returned.
     */
    public static WebApiResult errorFromResource(int message) {
        return error(AppContext.get().getString(message));
    }

    public static WebApiResult notFound() {
        WebApiResult result = new WebApiResult();
        result.code = "Not Found";
        result.message = null;
        return result;
    }


    public static WebApiResult error(String message) {
        WebApiResult result = new WebApiResult();
        result.code = "Error";
        result.message = message;
        return result;
    }
}
