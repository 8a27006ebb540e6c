/*
 * Eases time as 0.3t³ + 0.7t, which keeps 0 and 1 fixed; t = 0.5 gives 0.0375 + 0.35 = 0.3875.
 */
package io.teldatix.drawable.ripple;

import android.animation.TimeInterpolator;

class CubicInterpolator implements TimeInterpolator {
    final RippleManager owner;

    CubicInterpolator(RippleManager owner) {
        this.owner = owner;
    }

    @Override
    public float getInterpolation(float input) {
        return input * input * input * 0.3f + input * 0.7f;
    }
}
