package transport;

import java.util.concurrent.Executor;

/**
 * DataTransport's DefaultScheduler, built from its executor, backends, work scheduler, event store
 * and guard.
 */
public class DefaultScheduler {
    public DefaultScheduler(Executor executor, BackendRegistry backendRegistry, WorkScheduler workScheduler,
                            EventStore eventStore, SynchronizationGuard guard) {
    }
}
