package net;

import com.android.volley.NetworkResponse;

import java.util.List;

/**
 * Volley's NetworkResponse: a 200 reply, or a 304 when not modified.
 */
public class NetworkResult extends NetworkResponse {

    public NetworkResult(byte[] data, boolean notModified, List headers) {
        super(notModified ? 304 : 200, data, notModified, 0L, headers);
    }
}
