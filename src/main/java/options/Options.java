package options;

/**
 * Load options handed to a ResourceTranscoder (Glide's Options, which is final).
 */
public final class Options {
}
