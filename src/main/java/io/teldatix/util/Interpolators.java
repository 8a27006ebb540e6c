package io.teldatix.util;

import android.animation.TimeInterpolator;
import android.os.SystemClock;

public class Interpolators {

    /**
     * The result is clamped between c1 and c2, where c1 + c2 - lower is the larger one. The span
     * gets +1 and the value is truncated: 0..10 at 0.5 gives (int) 5.5 = 5.
     */
    public static int lerpInt(int c1, int c2, float amount) {
        int lower = Math.min(c1, c2);
        float scale = c2 - c1 + 1;
        return Math.max(lower, Math.min(c1 + c2 - lower, (int) (c1 + scale * amount)));
    }

    /**
     * Blends c1 and c2.
     *
     * @param c1     the first color.
     * @param c2     the second color.
     * @param amount the blend amount.
     * @return The blended value.
     */
    public static int interpolateInt(int c1, int c2, float amount) {
        return ColorUtils.blendColor(c1, c2, amount);
    }

    public static float lerp(float c1, float c2, float amount) {
        return c1 + amount * (c2 - c1);
    }

    public static class AtanInterpolator implements TimeInterpolator {

        private float damping;
        private long scale;

        public AtanInterpolator(long scale) {
            this(scale, 0.4f);
        }

        public AtanInterpolator(long scale, float damping) {
            this.damping = damping;
            this.scale = scale;
        }

        @Override
        public float getInterpolation(float input) {
            // Maps input * scale / 1000 into [0, 1) for non-negative input. With scale 1000 and
            // damping 0.4, input 0.4 gives atan(1) * 2 / PI = 0.5.
            return (float) (2d * Math.atan(input * scale / damping / 1000f) / Math.PI);
        }
    }

    public static class TimeSmoother {

        private long startTime = SystemClock.elapsedRealtime();
        private float damping;

        public TimeSmoother() {
            this(0.4f);
        }

        public TimeSmoother(float damping) {
            this.damping = damping;
        }

        public float smooth(float input) {
            // Progress grows with real time since construction and never falls below input.
            return Math.max(input, (float) (2d * Math.atan((SystemClock.elapsedRealtime() - startTime) / damping / 1000f) / Math.PI));
        }
    }

}
