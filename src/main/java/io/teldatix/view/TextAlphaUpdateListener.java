/*
 * Per-frame listener that advances a path morph drawable with the animator's fraction and,
 * optionally, fades the button's text alpha from start to end over the same fraction.
 */
package io.teldatix.view;

import android.animation.ValueAnimator;

import io.teldatix.drawable.morph.PathMorphDrawable;
import io.teldatix.util.Interpolators;

class TextAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final MorphRunnable owner;
    final PathMorphDrawable drawable;
    final int start, end;

    TextAlphaUpdateListener(MorphRunnable owner, PathMorphDrawable drawable, int start, int end) {
        this.owner = owner;
        this.drawable = drawable;
        this.start = start;
        this.end = end;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = animation.getAnimatedFraction();
        drawable.setProgress(value);

        // Equal alphas skip the call, so a morph without a fade leaves the text alpha as it is.
        if (start != end) {
            int alpha = Interpolators.lerpInt(start, end, value);
            owner.button.setTextAlpha(alpha);
        }
    }
}
