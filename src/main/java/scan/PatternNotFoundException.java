package scan;

/**
 * No pattern was found in the image (ZXing's NotFoundException, whose constructor is private).
 */
public final class PatternNotFoundException extends Exception {
    public static final PatternNotFoundException INSTANCE = new PatternNotFoundException();

    private PatternNotFoundException() {
        super(null, null, false, false);
    }
}
