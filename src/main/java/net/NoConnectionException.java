package net;

import com.android.volley.NoConnectionError;

/**
 * Volley's NoConnectionError.
 */
public class NoConnectionException extends NoConnectionError {

    public NoConnectionException(Throwable cause) {
        super(cause);
    }
}
