package provider;

import options.Provider;

/**
 * One registry entry: the data class and the provider for it.
 */
public final class ProviderEntry {
    public final Class dataClass;
    public final Provider provider;

    public ProviderEntry(Class dataClass, Provider provider) {
        this.dataClass = dataClass;
        this.provider = provider;
    }
}
