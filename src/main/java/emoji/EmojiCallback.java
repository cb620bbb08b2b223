/*
 * Is told of each emoji found in a text range, with its metadata, and then returns a result
 * object.
 */
package emoji;

/**
 * Emoji2's EmojiProcessCallback.
 */
public interface EmojiCallback {
    boolean handleEmoji(CharSequence text, int start, int end, EmojiMetadata metadata);

    Object getResult();
}
