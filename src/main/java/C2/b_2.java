package C2;

import com.google.zxing.common.BitMatrix;

/**
 * ZXing's BitMatrix: b is the width, c the height, b(x, y) the module at x, y.
 */
public class b_2 {
    public final BitMatrix matrix;
    public final int b;
    public final int c;

    public b_2(BitMatrix matrix) {
        this.matrix = matrix;
        b = matrix.getWidth();
        c = matrix.getHeight();
    }

    public boolean b(int x, int y) {
        return matrix.get(x, y);
    }
}
