/*
 * Runs the owner's endAction whenever the animation it is attached to ends, looking the field up
 * at that time rather than at construction.
 */
package io.teldatix.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RunOnAnimationEnd extends AnimatorListenerAdapter {

    final MorphRunnable owner;

    RunOnAnimationEnd(MorphRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.endAction.run();
    }
}
