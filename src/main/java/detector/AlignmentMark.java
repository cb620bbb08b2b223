/*
 * A found alignment-pattern centre with its module size. It can test whether a new estimate is
 * close and merge with one.
 */
package detector;

import barcode.ScanPoint;

/**
 * A found alignment pattern: its centre and estimated module size (ZXing's AlignmentPattern).
 */
public final class AlignmentMark extends ScanPoint {
    public final float moduleSize;

    public AlignmentMark(float x, float y, float moduleSize) {
        super(x, y);
        this.moduleSize = moduleSize;
    }

    /**
     * i is a row compared with y, and j is a column compared with x; both must lie within size.
     * The size test passes when the sizes differ by at most 1 or by at most this mark's module
     * size; for example, 4 against 3.5 differ by 0.5.
     */
    boolean aboutEquals(float size, float i, float j) {
        if (Math.abs(i - y) <= size && Math.abs(j - x) <= size) {
            float sizeDiff = Math.abs(size - moduleSize);
            return sizeDiff <= 1.0f || sizeDiff <= moduleSize;
        }
        return false;
    }

    /**
     * A plain average of both estimates. For example, (x 10, y 20, size 4) with i 22, j 12 and
     * size 5 gives (11, 21, 4.5).
     */
    AlignmentMark combineEstimate(float i, float j, float newSize) {
        return new AlignmentMark((x + j) / 2.0f, (y + i) / 2.0f, (moduleSize + newSize) / 2.0f);
    }
}
