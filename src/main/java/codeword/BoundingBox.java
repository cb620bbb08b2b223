package codeword;

/**
 * ZXing PDF417's BoundingBox: the rows minY to maxY.
 */
public class BoundingBox {
    public final int minY;
    public final int maxY;

    public BoundingBox(int minY, int maxY) {
        this.minY = minY;
        this.maxY = maxY;
    }

    public BoundingBox(BoundingBox box) {
        this(box.minY, box.maxY);
    }
}
