/*
 * Chooses what the main screen shows after a solution check. The solution is shown only when a
 * successful response, or a failed one with code "unsupported", has an outdated package according
 * to MainActivity.hasOutdatedPackage. Every other outcome, including invalid responses and request
 * errors, shows the status instead.
 */
package io.teldatix.activity;

import io.teldatix.api.ResponseListener;
import io.teldatix.g.solutionfiles.SolutionDetails;

class MainCheckCallback extends ResponseListener<SolutionDetails> {
  final MainActivity activity;

  MainCheckCallback(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public void onInvalidResponse(SolutionDetails result) {
    activity.showStatus();
  }

  @Override
  public void onFailedResponse(SolutionDetails result) {
    // With the constant first in equals, a null code fails the test instead of throwing, and the
    // check falls through to showStatus.
    if ("unsupported".equals(result.code)) {
      if (activity.hasOutdatedPackage(result)) {
        activity.showSolution();
        return;
      }
    }
    activity.showStatus();
  }

  @Override
  public void onSuccessResponse(SolutionDetails result) {
    if (activity.hasOutdatedPackage(result)) {
      activity.showSolution();
    } else {
      activity.showStatus();
    }
  }

  @Override
  public void onRequestError(String error, com.android.volley.VolleyError networkError) {
    activity.showStatus();
  }
}
