package errors;

/**
 * What Volley's ExecutorDelivery runs once a response has been delivered (the Runnable of
 * postResponse); may be null.
 */
public interface ErrorInfo extends Runnable {
}
