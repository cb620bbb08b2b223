package net;

/**
 * A failed attempt that the network loop may retry, as Volley's TimeoutError.
 */
public class RequestError extends RequestFailure {
}
