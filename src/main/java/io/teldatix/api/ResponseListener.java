package io.teldatix.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import io.teldatix.R;
import io.teldatix.util.AppContext;

/**
 * Sorts an answer into one of four outcomes: success, a failed code, invalid data, or a network
 * error (with a message to show).
 */
public abstract class ResponseListener<T extends ApiModel> implements Response.Listener<T>, Response.ErrorListener {

    @Override
    public final void onResponse(T response) {
        if (!ApiModel.CODE_OK.equals(response.code)) {
            onFailedResponse(response);
        } else if (!response.isValid()) {
            onInvalidResponse(response);
        } else {
            onSuccessResponse(response);
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        onRequestError(AppContext.get().getString(R.string.api_error__network), error);
    }

    public abstract void onInvalidResponse(T response);

    public abstract void onFailedResponse(T response);

    public abstract void onSuccessResponse(T response);

    public abstract void onRequestError(String message, VolleyError error);
}
