/*
 * Feeds each frame of the cover fade started by FaqImageTarget into the bitmap drawable's alpha,
 * so the image fades in over the placeholder colour layer.
 */
package io.teldatix.activity;

import android.animation.ValueAnimator;

import io.teldatix.drawable.RoundedBitmapDrawable;

class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final FaqImageTarget outer;
    final RoundedBitmapDrawable drawable;

    AlphaUpdateListener(FaqImageTarget outer, RoundedBitmapDrawable drawable) {
        this.outer = outer;
        this.drawable = drawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator is built with ValueAnimator.ofInt(0, 255), so the animated value is an
        // Integer in the 0–255 alpha range and the cast holds.
        drawable.setAlpha((Integer) animation.getAnimatedValue());
    }

}
