package io.teldatix.activity;

import io.teldatix.api.ResponseListener;
import io.teldatix.g.solutionfiles.SolutionDetails;

class MainCheckCallback extends ResponseListener<SolutionDetails> {
  final MainActivity activity;

  MainCheckCallback(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public void onApiError(SolutionDetails result) {
    activity.showFragment();
  }

  @Override
  public void onApiErrorData(SolutionDetails result) {
    if ("unsupported".equals(result.code)) {
      if (activity.hasOutdatedPackage(result)) {
        activity.showSolution();
        return;
      }
    }
    activity.showFragment();
  }

  @Override
  public void onSuccess(SolutionDetails result) {
    if (activity.hasOutdatedPackage(result)) {
      activity.showSolution();
    } else {
      activity.showFragment();
    }
  }

  @Override
  public void onNetworkError(String error, b.a.b.w networkError) {
    activity.showFragment();
  }
}
