package retry;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;

/**
 * Volley's retry policy with a starting timeout: one retry, the timeout doubling on it. The
 * timeout and the retry count are kept in the fields, which the network loop also updates.
 */
public class SingleRetryPolicy extends DefaultRetryPolicy {
    public int timeoutMs;
    public int retryCount;

    public SingleRetryPolicy(int timeoutMs) {
        super(timeoutMs, 1, 1.0F);
        this.timeoutMs = timeoutMs;
    }

    @Override
    public int getCurrentTimeout() {
        return timeoutMs;
    }

    @Override
    public int getCurrentRetryCount() {
        return retryCount;
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        retryCount++;
        timeoutMs += (int) (timeoutMs * getBackoffMultiplier());
        if (!hasAttemptRemaining()) {
            throw error;
        }
    }

    @Override
    protected boolean hasAttemptRemaining() {
        return retryCount <= 1;
    }
}
