package D1;

import java.util.concurrent.Executor;

/**
 * DataTransport's DefaultScheduler, built from its executor, backends, work scheduler, event store
 * and guard.
 */
public class c_2 {
    public c_2(Executor executor, z1.e_2 backendRegistry, E1.d_2 workScheduler, F1.d_2 eventStore,
               G1.c_2 guard) {
    }
}
