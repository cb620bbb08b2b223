package common;

import bits.BitGrid;

/**
 * ZXing's BitMatrix as the Data Matrix decoder names it; the same as bits.BitGrid.
 */
public class BitMatrix extends BitGrid {
    public BitMatrix(com.google.zxing.common.BitMatrix matrix) {
        super(matrix);
    }
}
