/*
 * Squared, scaled sine easing: input 0 maps to 0 and input 1 maps to exactly 1.
 */
package io.teldatix.widget.timelytextview;

import android.view.animation.Interpolator;

class SinePulseInterpolator implements Interpolator {

    final TimelyDigitsView owner;

    SinePulseInterpolator(TimelyDigitsView owner) {
        this.owner = owner;
    }

    @Override
    public float getInterpolation(float input) {
        // The sine peaks at input 1/1.18 ≈ 0.85, near 1.085 after dividing and squaring, so the
        // curve overshoots slightly before settling at 1.
        return (float)Math.pow(
                sin(input * 1.18f * (float)Math.PI / 2f) / sin(1.18f * (float)Math.PI / 2f),
                2);
    }

    private static float sin(float rad) {
        return (float)Math.sin(rad);
    }
}
