/*
 * Handles the confirm button of a dialog that leads to the FAQ screen. It sets the Google Play
 * feedback flag in Config, submits the given solution when there is one, and then opens
 * FaqActivity with a null argument.
 */
package io.teldatix.activity;

import android.content.DialogInterface;

import io.teldatix.g.solution.SolutionLoader;
import io.teldatix.config.Config;
import io.teldatix.core.BaseActivity;

final class FaqConfirmDialogListener implements DialogInterface.OnClickListener {
  /**
   * When false, solutionId, rooted and viaRoot are ignored, and only the Config flag and the
   * screen change take effect.
   */
  final boolean hasSolution;
  final String solutionId;
  final boolean rooted;
  final boolean viaRoot;
  final BaseActivity activity;

  FaqConfirmDialogListener(boolean hasSolution, String solutionId, boolean rooted, boolean viaRoot, BaseActivity activity) {
    this.hasSolution = hasSolution;
    this.solutionId = solutionId;
    this.rooted = rooted;
    this.viaRoot = viaRoot;
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Config.setGooglePlayFeedbackOpen(true);

    if (hasSolution) {
      // The false argument is fixed here, while the two root flags are passed through to
      // SolutionLoader unchanged.
      SolutionLoader.submitSolution(solutionId, false, rooted, viaRoot);
    }
    FaqActivity.start(activity, null);
  }
}
