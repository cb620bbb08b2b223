package loader;

/**
 * Glide's UnitModelLoader: hands the model itself on as its data; one shared instance.
 */
public final class ResourceKeys implements ResourceLoader {
    public static final ResourceKeys INSTANCE = new ResourceKeys();

    private ResourceKeys() {
    }
}
