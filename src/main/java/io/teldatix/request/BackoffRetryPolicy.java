package io.teldatix.request;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import io.teldatix.util.PowerUtils;

/**
 * {@inheritDoc}
 * <p>This adds exponential backoff algorithm to next timeout</p>
 */
public class BackoffRetryPolicy implements RetryPolicy {
    /** The current timeout in milliseconds. */
    private int timeoutMs;

    /** The maximum number of retries. */
    private int maxRetries;

    /** The backoff multiplier for the policy. */
    private float backoffMultiplier;

    /** The maximum timeout allowed by this policy. */
    private int maxTimeout = Integer.MAX_VALUE;

    /** The current retry count. */
    private int retryCount;

    /**
     * Constructor for {@link BackoffRetryPolicy}.
     * @param initialTimeout Initial timeout
     * @param maxRetries Maximum retry times
     * @param maxTotalTimeout Maximum total timeout
     */
    public BackoffRetryPolicy(int initialTimeout, int maxRetries, long maxTotalTimeout) {
        this.maxRetries = maxRetries;
        // Ratio of the total budget to the first timeout, e.g. 15000 ms over 1000 ms gives 15.
        float totalTimeoutFactor = maxTotalTimeout * 1f / initialTimeout;
        this.backoffMultiplier = solveBackoffMultiplier(maxRetries, totalTimeoutFactor, 1e-3f);
        this.timeoutMs = initialTimeout;
    }

    /**
     * Solve the backoff multiplier for desired total timeout
     *
     * @param maxRetries Max retry times
     * @param totalTimeMult How many times longer than initial timeout is the total timeout
     * @param epsilon Absolute tolerance of the binary search solver
     * @return Optimal backoff multiplier
     */
    private static float solveBackoffMultiplier(int maxRetries, float totalTimeMult, float epsilon) {
        // Bisection on the sum 1 + m + ... + m^maxRetries, which grows with m; the lower bound
        // above 1 avoids dividing by zero.
        float l = 1.001f, r = 100.0f;
        while (Math.abs(r - l) > epsilon) {
            float m = (l + r) / 2;
            // e.g. maxRetries 3 and factor 15 converge to m ≈ 2, since 1 + 2 + 4 + 8 = 15.
            float total = (1 - PowerUtils.pow(m, maxRetries + 1)) / (1 - m);
            if (total > totalTimeMult)
                r = m;
            else
                l = m;
        }
        // Factors outside the reachable range settle near 1.001 or 100.
        return (l + r) / 2;
    }

    /**
     * Returns true if this policy has attempts remaining, false otherwise.
     */
    private boolean hasRetriesLeft() {
        // Counts retries, not attempts: with maxRetries 3 the fourth retry() throws, giving four
        // attempts in total.
        return retryCount <= maxRetries;
    }

    @Override
    public int getCurrentRetryCount() {
        return retryCount;
    }

    @Override
    public int getCurrentTimeout() {
        return timeoutMs;
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        retryCount++;
        timeoutMs = Math.min((int) (timeoutMs * backoffMultiplier), maxTimeout);
        if (!hasRetriesLeft())
            throw error;
    }
}
