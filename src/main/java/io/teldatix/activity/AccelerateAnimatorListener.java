/*
 * Hides the fake snackbar once the animation this listener is attached to has ended.
 */
package io.teldatix.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class AccelerateAnimatorListener extends AnimatorListenerAdapter {
  final AccelerateActivity activity;

  AccelerateAnimatorListener(AccelerateActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // INVISIBLE rather than GONE keeps the view's layout space, so the views around it do not
    // shift.
    activity.binding.fakeSnackbar.setVisibility(View.INVISIBLE);
  }
}
