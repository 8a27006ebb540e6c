/*
 * A Volley request that sends a fixed JSON body with optional headers. The answer reaches a
 * ResponseListener, which sorts it into one outcome. execute adds the request to the shared queue
 * with no tag.
 */
package io.teldatix.api;

import com.android.volley.AuthFailureError;

import io.teldatix.request.JsonRequest;
import io.teldatix.request.NameValuePair;
import io.teldatix.request.RequestQueueManager;

import java.util.Collections;
import java.util.Map;

/**
 * A request to the API server: a JSON body out, an ApiModel back, sorted by its listener.
 */
public class BaseRequest<T extends ApiModel> extends JsonRequest<T> {

    private final byte[] body;
    /**
     * Empty by default, so getHeaders never returns null before setHeaders is called.
     */
    private Map<String, String> headers = Collections.emptyMap();

    /**
     * A ResponseListener implements both Volley listener interfaces, so one object can serve as
     * listener and errorListener.
     */
    public BaseRequest(int method, String url, NameValuePair[] params, byte[] body,
                       ResponseListener<T> listener, ResponseListener<T> errorListener) {
        super(method, url, params, listener, errorListener);
        this.body = body;
    }

    public void setHeaders(RequestHeaders headers) {
        // RequestHeaders is a HashMap, so it is stored and returned directly as the header map.
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Sent as given; a null array means the request has no body.
        return body;
    }

    public void execute() {
        // Unlike BaseActivity.sendRequest, this sets no tag, so the request is not cancelled when
        // a screen is destroyed.
        RequestQueueManager.getInstance().add(this);
    }
}
