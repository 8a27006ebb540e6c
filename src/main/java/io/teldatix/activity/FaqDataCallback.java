/*
 * Receives the FAQ questions response: success passes the data to FaqActivity.showFaqs, and each
 * failure kind becomes a message on the loading view. showError holds the message back until at
 * least one second has passed since activity.loadStartTime, so a failed load does not flash by.
 */
package io.teldatix.activity;

import android.os.SystemClock;

import com.android.volley.VolleyError;
import io.teldatix.R;
import io.teldatix.api.ResponseListener;
import io.teldatix.g.questions.QuestionsResponse;

class FaqDataCallback extends ResponseListener<QuestionsResponse> {

    final FaqActivity activity;

    FaqDataCallback(FaqActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInvalidResponse(QuestionsResponse response) {
        showError(activity.getString(R.string.api_error__data));
    }

    @Override
    public void onFailedResponse(QuestionsResponse response) {
        showError(activity.getString(R.string.api_error__status));
    }

    @Override
    public void onSuccessResponse(QuestionsResponse response) {
        activity.showFaqs(response);
    }

    @Override
    public void onRequestError(String error, VolleyError networkError) {
        showError(error);
    }

    private void showError(String message) {
        long now = SystemClock.elapsedRealtime();
        // Example: if loading started 300 ms ago, the message is posted to appear 700 ms later; at
        // 1000 ms or more it is set at once.
        if (now - activity.loadStartTime >= 1000) {
            activity.binding.loadingView.setFailed(message);
        } else {
            activity.binding.getRoot().postDelayed(
                    new SetFailedRunnable(this, message),
                    activity.loadStartTime + 1000 - now
            );
        }
    }

}
