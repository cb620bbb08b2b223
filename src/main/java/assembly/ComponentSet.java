package assembly;

import http.HttpStack;
import scheduling.WorkScheduler;

/**
 * DataTransport's TransportRuntime: its two clocks, scheduler, uploader and work initializer.
 */
public class ComponentSet {
    public ComponentSet(HttpStack eventClock, HttpStack uptimeClock, SystemSource scheduler,
                        StoreComponent uploader, WorkScheduler initializer) {
    }
}
