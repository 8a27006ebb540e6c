package io.teldatix.drawable.ripple;

import android.animation.TimeInterpolator;

import io.teldatix.util.PowerUtils;

/**
 * Maps 0 to 0 and 1 to 1. The square root makes it rise fastest near the start.
 */
class SqrtInterpolator implements TimeInterpolator {
    final RippleManager owner;

    SqrtInterpolator(RippleManager owner) {
        this.owner = owner;
    }

    @Override
    public float getInterpolation(float input) {
        float gamma = (float) Math.sqrt(input);
        return gamma * 0.5f + PowerUtils.pow(gamma, 4) * 0.5f;
    }
}
