/*
 * Lookup tables indexed by decoded values, plus two arithmetic helpers for unpacking codewords.
 */
package matrix;

/**
 * The character sets and helpers of ZXing's Data Matrix DecodedBitStreamParser.
 */
public final class DecodeTables {
    /**
     * The three '*' entries fill values 0 to 2, so ' ' is at 3, digits at 4 to 13 and letters at
     * 14 to 39.
     */
    public static final char[] c40BasicChars = {
        '*', '*', '*', ' ', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
        'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N',
        'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'
    };
    public static final char[] c40Shift2Chars = {
        '!', '"', '#', '$', '%', '&', '\'', '(', ')', '*', '+', ',', '-', '.',
        '/', ':', ';', '<', '=', '>', '?', '@', '[', '\\', ']', '^', '_'
    };
    public static final char[] textBasicChars = {
        '*', '*', '*', ' ', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
        'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n',
        'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'
    };
    /**
     * This is the same array object as c40Shift2Chars, not a copy.
     */
    public static final char[] textShift2Chars = c40Shift2Chars;
    public static final char[] textShift3Chars = {
        '`', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O',
        'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '{', '|', '}', '~', (char) 127
    };

    // Two bytes hold three values of 0 to 39 (C40, Text and ANSI X12 encodation).
    public static void parseTwoBytes(int firstByte, int secondByte, int[] result) {
        // For example, bytes 1 and 2 give 256 + 2 - 1 = 257. 257 / 1600 = 0, 257 / 40 = 6 and 257
        // - 240 = 17, so the result is {0, 6, 17}.
        int fullBitValue = (firstByte << 8) + secondByte - 1;
        int temp = fullBitValue / 1600;
        result[0] = temp;
        fullBitValue -= temp * 1600;
        temp = fullBitValue / 40;
        result[1] = temp;
        result[2] = fullBitValue - temp * 40;
    }

    // Undoes the 255-state randomising of a Base 256 codeword at the given position.
    public static int unrandomize(int randomizedCodeword, int codewordPosition) {
        // At position 1 this is 149 % 255 + 1 = 150. Codeword 200 then gives 50.
        int pseudoRandomNumber = ((149 * codewordPosition) % 255) + 1;
        int value = randomizedCodeword - pseudoRandomNumber;
        // A negative difference wraps back into 0 to 255, so codeword 100 at position 1 gives -50
        // + 256 = 206.
        return value >= 0 ? value : value + 256;
    }
}
