/*
 * Each loader registers with CacheManager under its key when it is built, and CacheManager gives
 * it a remove task and asks it to send values. send builds the subclass's request. Only a success
 * answer runs the remove task captured when sending started. Failed codes, invalid data and
 * network errors leave the value in the cache.
 */
package io.teldatix.api;

import com.android.volley.VolleyError;

import io.teldatix.request.CacheManager;

/**
 * Sends the values that CacheManager keeps for this loader's key; a value leaves the cache once
 * the server has taken it.
 */
public abstract class BaseLoader<T extends ApiModel> implements CacheManager.CacheHandler {

    private Runnable removeTask;

    protected BaseLoader() {
        // This runs in the constructor, before a subclass's fields are set, so an override of
        // getCacheKey must not rely on them.
        CacheManager.getInstance().register(getCacheKey(), this);
    }

    public String getCacheKey() {
        return getClass().getCanonicalName();
    }

    protected abstract BaseRequest<T> createRequest(String value, ResponseListener<T> listener);

    @Override
    public void setRemoveTask(Runnable task) {
        removeTask = task;
    }

    @Override
    public void send(String value) {
        // Copied into a local so that a later setRemoveTask does not change which task this
        // request runs.
        final Runnable task = removeTask;
        createRequest(value, new ResponseListener<T>() {
            @Override
            public void onInvalidResponse(T response) {
            }

            @Override
            public void onFailedResponse(T response) {
            }

            @Override
            public void onSuccessResponse(T response) {
                task.run();
            }

            @Override
            public void onRequestError(String message, VolleyError error) {
            }
        }).execute();
    }
}
