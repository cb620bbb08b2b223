package reedsolomon;

/**
 * ZXing's ReedSolomonException: the received codewords hold more errors than can be corrected.
 */
public final class ReedSolomonException extends Exception {
    public ReedSolomonException(String message) {
        super(message);
    }
}
