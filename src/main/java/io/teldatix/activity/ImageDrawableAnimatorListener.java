/*
 * When the cover fade ends, swaps the card image from the two-layer fade drawable to the bare
 * rounded bitmap, so the placeholder colour is no longer drawn beneath it. This also runs if the
 * animator is cancelled, since cancel ends the animation.
 */
package io.teldatix.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import io.teldatix.drawable.RoundedBitmapDrawable;

class ImageDrawableAnimatorListener extends AnimatorListenerAdapter {

    final FaqImageTarget outer;
    final RoundedBitmapDrawable drawable;

    ImageDrawableAnimatorListener(FaqImageTarget outer, RoundedBitmapDrawable drawable) {
        this.outer = outer;
        this.drawable = drawable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        outer.outer.cardBinding.imageView.setImageDrawable(drawable);
    }

}
