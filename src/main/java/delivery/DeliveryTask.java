package delivery;

import com.android.volley.Request;
import com.android.volley.RequestAccess;
import com.android.volley.Response;

import errors.ErrorInfo;

/**
 * Volley's ExecutorDelivery.ResponseDeliveryRunnable: on the delivery thread, hands the response
 * (or its error) to the request unless it was cancelled, finishes the request, then runs the
 * follow-up task if there is one.
 */
public class DeliveryTask implements Runnable {
    private final Request request;
    private final Response response;
    private final ErrorInfo then;

    public DeliveryTask(Request request, Response response, ErrorInfo then) {
        this.request = request;
        this.response = response;
        this.then = then;
    }

    @Override
    public void run() {
        if (request.isCanceled()) {
            RequestAccess.finish(request, "canceled-at-delivery");
            return;
        }
        if (response.isSuccess()) {
            RequestAccess.deliverResponse(request, response.result);
        } else {
            request.deliverError(response.error);
        }
        if (response.intermediate) {
            request.addMarker("intermediate-response");
        } else {
            RequestAccess.finish(request, "done");
        }
        if (then != null) {
            then.run();
        }
    }
}
