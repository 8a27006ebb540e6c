package io.teldatix.request;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;

/**
 * Base Class of all API requests.
 *
 * @param <T> Type of instance to create from the HTTP response
 */
public abstract class BaseRequest<T> extends Request<T> {
    /**
     * Kept apart from the base URL so getUrl() can append them on every call.
     */
    private NameValuePair[] params;
    private final Response.Listener<T> listener;

    /**
     * Constructor that sets method, url, parameters and callbacks
     *
     * @param method        HTTP method to use
     * @param url           Base URL
     * @param params        Query parameters to append to <code>url</code>
     * @param listener      Callback to fire
     * @param errorListener Callback to fire on error
     */
    public BaseRequest(int method, String url, NameValuePair[] params,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.params = params;
        this.listener = listener;
    }

    /**
     * Build requested URL from supplied base URL and query arguments
     *
     * @param base   Base URL
     * @param params Query parameters to append to <code>base</code>
     * @return Actual URL to initiate HTTP request to
     */
    protected static String buildUrl(String base, NameValuePair... params) {
        // A null array returns base unchanged.
        if (params == null)
            return base;
        Uri.Builder builder = Uri.parse(base).buildUpon();
        for (NameValuePair param : params)
            builder.appendQueryParameter(param.getName(), param.getValue());
        return builder.toString();
    }

    @Override
    public String getUrl() {
        // super.getUrl() still holds the constructor's base URL, so parameters never accumulate
        // across calls.
        return buildUrl(super.getUrl(), params);
    }

    @Override
    protected void deliverResponse(T data) {
        // With a null listener the parsed result is dropped.
        if (listener != null)
            listener.onResponse(data);
    }
}
