/*
 * Shapes the wave alpha fade by averaging the square root of time with PowerUtils.pow of that root
 * to the fourth; the root term makes early change steep.
 */
package io.teldatix.drawable.ripple;

import android.animation.TimeInterpolator;

import io.teldatix.util.PowerUtils;

class SqrtInterpolator implements TimeInterpolator {
    final RippleManager owner;

    SqrtInterpolator(RippleManager owner) {
        this.owner = owner;
    }

    @Override
    public float getInterpolation(float input) {
        float root = (float) Math.sqrt(input);
        return root * 0.5f + PowerUtils.pow(root, 4) * 0.5f;
    }
}
