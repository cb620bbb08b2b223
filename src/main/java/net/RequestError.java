package net;

import com.android.volley.VolleyError;

/**
 * A failed attempt that the network loop may retry, as Volley's TimeoutError.
 */
public class RequestError extends VolleyError {
}
