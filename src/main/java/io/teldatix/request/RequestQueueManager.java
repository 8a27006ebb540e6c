package io.teldatix.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.Volley;

import io.teldatix.util.AppContext;

/**
 * Volley request queue manager.
 * Manages a single {@link RequestQueue} shared across the application.
 */
public class RequestQueueManager {
    private static volatile RequestQueueManager instance = null;
    private RequestQueue queue;

    private RequestQueueManager(Context context) {
        // Volley.newRequestQueue starts the queue's dispatcher threads immediately.
        queue = Volley.newRequestQueue(context);
    }

    public static RequestQueueManager getInstance() {
        // Created lazily on first call with AppContext's context.
        if (instance == null) {
            synchronized (RequestQueueManager.class) {
                if (instance == null) {
                    instance = new RequestQueueManager(AppContext.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Adds a new request to the request queue.
     * Existing requests with the same tag won't be cancelled
     *
     * @param request The request to be added
     */
    public void add(Request request) {
        queue.add(request);
    }

    /**
     * Cancels all requests in this queue with the given tag.
     */
    public void cancel(final Object tag) {
        // Volley matches tags by identity, so pass the same object given to setTag(); a null tag
        // is rejected.
        queue.cancelAll(tag);
    }

}
