package emoji;

/**
 * Emoji2's TypefaceEmojiRasterizer: its cache flags.
 */
public class EmojiMetadata {
    public int flags;
}
