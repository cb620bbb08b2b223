/*
 * Keeps one provider object in a final field set at construction.
 */
package app.codec;

/**
 * Holds a provider.
 */
public class ProviderHolder {
    public final Object provider;

    public ProviderHolder(Object provider) {
        this.provider = provider;
    }
}
