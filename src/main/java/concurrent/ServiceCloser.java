/*
 * Shuts an ExecutorService down and blocks until it has fully terminated.
 */
package concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Closes an ExecutorService the way ExecutorService.close() does on newer Java.
 */
public final class ServiceCloser {
    private ServiceCloser() {
    }

    public static void shutdown(ExecutorService service) {
        // A service that has already terminated is left as it is.
        if (service.isTerminated()) {
            return;
        }
        service.shutdown();
        // The first interrupt while waiting switches to shutdownNow, and waiting then goes on. The
        // thread's interrupt flag is set again at the end, so the caller still sees the interrupt.
        boolean interrupted = false;
        while (!service.isTerminated()) {
            try {
                // Waits in one-day slices; the loop repeats until the service reports termination.
                service.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                if (!interrupted) {
                    service.shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
