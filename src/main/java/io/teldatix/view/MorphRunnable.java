/*
 * Morphs the button's PathMorphDrawable toward the frame list for state 0, 2 or 3 and fades the
 * text toward full or zero alpha over 300 ms with a fast-out-slow-in curve. The animator is added
 * to the button's animatorSet, which is then started. If an end action was given, a
 * RunOnAnimationEnd listener holding this runnable is also added to the set.
 */
package io.teldatix.view;

import android.animation.ValueAnimator;

import io.teldatix.drawable.morph.PathMorphDrawable;
import io.teldatix.drawable.morph.VectorPath;

import java.util.ArrayList;

class MorphRunnable implements Runnable {
    final ProgressButton button;
    final Runnable       endAction;
    final boolean        fadeIn;
    final int            state;

    MorphRunnable(ProgressButton button, int state, boolean fadeIn, Runnable endAction) {
        this.button = button;
        this.state = state;
        this.fadeIn = fadeIn;
        this.endAction = endAction;
    }

    @Override
    public void run() {
        if (this.button.drawable == null) {
            throw new RuntimeException("morphDrawable is null");
        }

        PathMorphDrawable pathMorphDrawable = this.button.drawable;
        ArrayList<VectorPath> shapes;
        // Any other state, including 1, throws.
        switch (this.state) {
            case 0:
                shapes = this.button.idleFrames;
                break;
            case 2:
                shapes = this.button.successFrames;
                break;
            case 3:
                shapes = this.button.failureFrames;
                break;
            default:
                throw new RuntimeException("Got unknown state here: " + this.state);
        }

        pathMorphDrawable.setTargetShapes(shapes);
        this.button.resetAnimator();

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(300);
        animator.setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator());
        // Text color for the empty state set. The arithmetic shift sign-extends, e.g. 0xFF000000
        // >> 24 is -1, and the & 0xFF below turns that into alpha 255.
        int initialAlpha = this.button.getTextColors().getColorForState(null, 0) >> 24;
        // Target alpha is 255 when fading in, 0 otherwise.
        animator.addUpdateListener(new TextAlphaUpdateListener(this, pathMorphDrawable, initialAlpha & 0xFF, this.fadeIn ? 255 : 0));
        this.button.animatorSet.play(animator);
        if (this.endAction != null) {
            this.button.animatorSet.addListener(new RunOnAnimationEnd(this));
        }
        this.button.animatorSet.start();
    }
}
