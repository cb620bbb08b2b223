package assembly;

import http.HttpStack;
import scheduling.WorkScheduler;

/**
 * DataTransport's TransportRuntime: its two clocks, scheduler, uploader and work initializer.
 */
public class ComponentSet {
    public final HttpStack eventClock;
    public final HttpStack uptimeClock;
    public final SystemSource scheduler;
    public final StoreComponent uploader;
    public final WorkScheduler initializer;

    public ComponentSet(HttpStack eventClock, HttpStack uptimeClock, SystemSource scheduler,
                        StoreComponent uploader, WorkScheduler initializer) {
        this.eventClock = eventClock;
        this.uptimeClock = uptimeClock;
        this.scheduler = scheduler;
        this.uploader = uploader;
        this.initializer = initializer;
    }
}
