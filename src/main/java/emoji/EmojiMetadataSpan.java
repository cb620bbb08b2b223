package emoji;

/**
 * Emoji2's EmojiSpan over one emoji's metadata.
 */
public class EmojiMetadataSpan {
    public EmojiMetadataSpan(EmojiMetadata metadata) {
    }
}
