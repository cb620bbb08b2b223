package D1;

import java.util.concurrent.Executor;

/**
 * DataTransport's DefaultScheduler, built from its executor, backends, work scheduler, event store
 * and guard.
 */
public class c_2 {
    public final Executor executor;
    public final z1.e_2 backendRegistry;
    public final E1.d_2 workScheduler;
    public final F1.d_2 eventStore;
    public final G1.c_2 guard;

    public c_2(Executor executor, z1.e_2 backendRegistry, E1.d_2 workScheduler, F1.d_2 eventStore,
               G1.c_2 guard) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.workScheduler = workScheduler;
        this.eventStore = eventStore;
        this.guard = guard;
    }
}
