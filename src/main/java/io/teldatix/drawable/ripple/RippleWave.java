/*
 * Holds one ripple's start time and duration, and maps elapsed uptime to a radius and an alpha
 * through its interpolators. Elapsed time is capped at the duration, so progress stays at or below
 * 1.
 */
package io.teldatix.drawable.ripple;

import android.animation.TimeInterpolator;
import android.os.SystemClock;

import io.teldatix.util.Interpolators;

class RippleWave {
    TimeInterpolator alphaInterpolator;
    TimeInterpolator radiusInterpolator;
    long duration;
    long startTime;

    boolean isFinished(long time) {
        return startTime + duration <= time;
    }

    float getRadius(float min, float max, long time) {
        long elapsed = Math.min(duration, time - startTime);
        float progress = elapsed / (float) duration;
        return Interpolators.lerp(min, max, radiusInterpolator.getInterpolation(progress));
    }

    int getAlpha(int max, long time) {
        long elapsed = Math.min(duration, time - startTime);
        float progress = elapsed / (float) duration;
        return Interpolators.lerpInt(max, 0, alphaInterpolator.getInterpolation(progress));
    }

    public static long now() {
        // Uptime in milliseconds since boot, excluding deep sleep; Drawable scheduling uses the
        // same clock.
        return SystemClock.uptimeMillis();
    }
}
