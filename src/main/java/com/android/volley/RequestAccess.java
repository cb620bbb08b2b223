package com.android.volley;

/**
 * Reaches the members Request keeps to its package (finish, deliverResponse), for the app's copy
 * of Volley's delivery task.
 */
public final class RequestAccess {
    public static void finish(Request request, String tag) {
        request.finish(tag);
    }

    public static void deliverResponse(Request request, Object result) {
        request.deliverResponse(result);
    }
}
