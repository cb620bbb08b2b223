package net;

import com.android.volley.NetworkResponse;

import java.util.List;

/**
 * Volley's NetworkResponse for a successful reply.
 */
public class NetworkResult extends NetworkResponse {

    public NetworkResult(byte[] data, boolean notModified, List headers) {
        super(200, data, notModified, 0L, headers);
    }
}
