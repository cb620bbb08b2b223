package reader;

/**
 * ZXing's FormatException: the symbol was read but its content breaks the format rules.
 */
public final class FormatException extends Exception {
    private static final FormatException INSTANCE = new FormatException();

    private FormatException() {
    }

    public static FormatException getInstance() {
        return INSTANCE;
    }
}
