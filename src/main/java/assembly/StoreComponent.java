package assembly;

/**
 * DataTransport's Uploader.
 */
public interface StoreComponent {
}
