/*
 * Per-frame listener that fades in the overflow arrow and scales the dropdown from a point under
 * the arrow. Both effects follow a fast-out-slow-in curve over the animated fraction.
 */
package io.teldatix.view;

import android.animation.ValueAnimator;

class FadeScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final EntriesView entries;
    android.support.v4.view.animation.FastOutSlowInInterpolator interpolator;

    FadeScaleUpdateListener(EntriesView entries) {
        this.entries = entries;
        this.interpolator = new android.support.v4.view.animation.FastOutSlowInInterpolator();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        final float progress = animation.getAnimatedFraction();

        // Before the dropdown is laid out its width is 0, so no pivot can be computed and the
        // frame is skipped.
        if (this.entries.overflownDropdown.getWidth() == 0) {
            return;
        }

        // The fraction is doubled, so the fade completes halfway through. At fraction 0.25 the
        // curve gets 0.5, and from fraction 0.5 onward it gets 1.
        float fade = this.interpolator.getInterpolation(Math.min(1f, progress * 2));
        this.entries.overflownArrow.setAlpha(Math.min(1f, fade));

        float scale = this.interpolator.getInterpolation(progress);
        // The pivot is the arrow's centre measured from the dropdown's left edge. Take a width of
        // 200, dropdown right 500, arrow right 480 and arrow width 20: 200 - 20 - 10 gives 170. A
        // pivot Y of 0 grows the dropdown downward from its top edge.
        this.entries.overflownDropdown.setPivotX(
                this.entries.overflownDropdown.getWidth()
                        - (this.entries.overflownDropdown.getRight()
                        - this.entries.overflownArrow.getRight())
                        - (this.entries.overflownArrow.getWidth() / 2));
        this.entries.overflownDropdown.setPivotY(0);
        this.entries.overflownDropdown.setScaleX(scale);
        this.entries.overflownDropdown.setScaleY(scale);
    }

}
