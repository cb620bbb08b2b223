package net;

import com.android.volley.VolleyError;

/**
 * Volley's VolleyError.
 */
public class RequestFailure extends VolleyError {
}
