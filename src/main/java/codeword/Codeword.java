package codeword;

/**
 * ZXing PDF417's Codeword: its row number and value.
 */
public class Codeword {
    public int rowNumber;
    public final int value;

    public Codeword(int value) {
        this.value = value;
    }
}
