/*
 * Listener that hides the loading view when the animation it is attached to ends.
 */
package io.teldatix.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideOnAnimationEnd extends AnimatorListenerAdapter {

    final LoadingView view;

    HideOnAnimationEnd(LoadingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE rather than INVISIBLE, so the view also frees its layout space.
        view.setVisibility(View.GONE);
    }
}
