package content;

/**
 * Received content (ContentInfoCompat) over the source that holds its parts.
 */
public final class ContentPayload {
    public final ContentSource compat;

    public ContentPayload(ContentSource compat) {
        this.compat = compat;
    }
}
