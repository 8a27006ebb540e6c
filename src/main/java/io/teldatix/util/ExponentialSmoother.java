package io.teldatix.util;

public class ExponentialSmoother {
    /**
     * Null until the first sample, which is returned unchanged.
     */
    private Float lastValue = null;
    private float alpha = 0f;

    /**
     * Construct a smoother with the given alpha,
     * where S[i] = alpha*S[i-1] + (1-alpha)*x[i]
     * @param alpha Weight of the previous smoothed value
     */
    public ExponentialSmoother(float alpha) {
        this.alpha = alpha;
    }

    /**
     * Smooth the next data point
     * @param value x[i]
     * @return Smoothed S[i]
     */
    public float smooth(float value) {
        if (lastValue == null) {
            // First time smoothing data, return identity
            lastValue = value;
            return value;
        } else {
            // Average here
            lastValue = alpha * lastValue + (1 - alpha) * value;
            return lastValue;
        }
    }
}
