package unnamed;

import com.android.volley.VolleyError;

/**
 * Defaults are a 2500 ms first timeout, one retry and a multiplier of 1.0, so the timeout doubles
 * on each retry.
 */
public class RetryPolicy implements com.android.volley.RetryPolicy {

    public int currentTimeout;
    public int retryCount;
    public final int maxRetries;
    public final float backoffMultiplier;

    public RetryPolicy() {
        this(2500, 1, 1.0F);
    }

    /**
     * Constructs a new retry policy.
     *
     * @param initialTimeoutMs  The initial timeout for the policy.
     * @param maxNumRetries     The maximum number of retries.
     * @param backoffMultiplier Backoff multiplier for the policy.
     */
    public RetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        currentTimeout = initialTimeoutMs;
        maxRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    @Override
    public int getCurrentTimeout() {
        return currentTimeout;
    }

    @Override
    public int getCurrentRetryCount() {
        return retryCount;
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        // The count goes up before the check, so the error is thrown on the retry that takes the
        // count past maxRetries.
        retryCount++;
        // This computes in float and narrows back to int: 2500 * (1 + 1.0) gives 5000, then 10000.
        currentTimeout += currentTimeout * backoffMultiplier;
        if (!hasAttemptRemaining()) {
            throw error;
        }
    }

    /**
     * Returns true if this policy has attempts remaining, false otherwise.
     */
    public boolean hasAttemptRemaining() {
        // The bound is inclusive. With maxRetries 1, the first retry() passes and the second
        // throws.
        return retryCount <= maxRetries;
    }

}
