package emoji;

/**
 * Emoji2's EmojiSpan over one emoji's metadata.
 */
public class EmojiMetadataSpan {
    public final EmojiMetadata metadata;

    public EmojiMetadataSpan(EmojiMetadata metadata) {
        this.metadata = metadata;
    }
}
