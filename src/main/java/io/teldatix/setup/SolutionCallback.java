/*
 * Response listener for the solution request that forwards each outcome to its SolutionFragment.
 * Success shows the solution, while invalid data, a failed status or a request error show a
 * message with the retry button. Every branch first checks isDetachedOrFinishing, so a reply that
 * arrives after the screen is gone is dropped without touching the fragment.
 */
package io.teldatix.setup;

import com.android.volley.VolleyError;

import io.teldatix.R;
import io.teldatix.api.ResponseListener;
import io.teldatix.g.solutionfiles.SolutionDetails;

class SolutionCallback extends ResponseListener<SolutionDetails> {

    final SolutionFragment fragment;

    SolutionCallback(SolutionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInvalidResponse(SolutionDetails response) {
        if (!fragment.isDetachedOrFinishing()) {
            fragment.showMessage(fragment.getString(R.string.api_error__data), true);
        }
    }

    @Override
    public void onFailedResponse(SolutionDetails response) {
        if (!fragment.isDetachedOrFinishing()) {
            fragment.showMessage(response.message, true);
        }
    }

    @Override
    public void onSuccessResponse(SolutionDetails response) {
        if (!fragment.isDetachedOrFinishing()) {
            fragment.showSolution(response);
        }
    }

    @Override
    public void onRequestError(String message, VolleyError error) {
        if (!fragment.isDetachedOrFinishing()) {
            fragment.showMessage(message, true);
        }
    }
}
