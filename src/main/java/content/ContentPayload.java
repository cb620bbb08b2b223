package content;

/**
 * Received content (ContentInfoCompat) over the source that holds its parts.
 */
public final class ContentPayload {
    public ContentPayload(ContentSource compat) {
    }
}
