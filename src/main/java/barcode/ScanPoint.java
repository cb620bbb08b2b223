/*
 * Wraps a ZXing result point and also keeps its coordinates in public final fields.
 */
package barcode;

import com.google.zxing.ResultPoint;

/**
 * ZXing's ResultPoint with its coordinates in fields.
 */
public class ScanPoint extends ResultPoint {
    public final float x;
    public final float y;

    public ScanPoint(float x, float y) {
        super(x, y);
        this.x = x;
        this.y = y;
    }

    /**
     * Euclidean distance: the points (0, 0) and (3, 4) give 5.
     */
    public static float distance(ScanPoint p, ScanPoint q) {
        return ResultPoint.distance(p, q);
    }
}
