package bits;

import com.google.zxing.common.BitMatrix;

/**
 * ZXing's BitMatrix with its size as fields; hands each read on to the real matrix.
 */
public class BitGrid {
    public final BitMatrix matrix;
    public final int width;
    public final int height;

    public BitGrid(BitMatrix matrix) {
        this.matrix = matrix;
        this.width = matrix.getWidth();
        this.height = matrix.getHeight();
    }

    public boolean get(int x, int y) {
        return matrix.get(x, y);
    }
}
