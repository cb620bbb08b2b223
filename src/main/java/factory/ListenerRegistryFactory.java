package factory;

/**
 * Makes the registry of app-update listeners.
 */
public interface ListenerRegistryFactory {
    Object createListenerRegistry();
}
