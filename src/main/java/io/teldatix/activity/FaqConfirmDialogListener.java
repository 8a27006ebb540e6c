package io.teldatix.activity;

import android.content.DialogInterface;

import io.teldatix.g.solution.SolutionLoader;
import io.teldatix.config.Config;
import io.teldatix.core.BaseActivity;

final class FaqConfirmDialogListener implements DialogInterface.OnClickListener {
  final boolean reloadOnConfirm;
  final String message;
  final boolean autoRun;
  final boolean deviceRoot;
  final BaseActivity core;

  FaqConfirmDialogListener(boolean value1, String value2, boolean value3, boolean value4, BaseActivity value5) {
    reloadOnConfirm = value1;
    message = value2;
    autoRun = value3;
    deviceRoot = value4;
    core = value5;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Config.setGooglePlayFeedbackOpen(true);

    if (reloadOnConfirm) {
      SolutionLoader.submitSolution(message, false, autoRun, deviceRoot);
    }
    FaqActivity.start(core, null);
  }
}
