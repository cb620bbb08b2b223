package net;

import com.android.volley.ClientError;

/**
 * Volley's ClientError: a 4xx reply.
 */
public class ClientRequestError extends ClientError {
}
