package detect;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.detector.WhiteRectangleDetector;

import barcode.ScanFailure;

/**
 * ZXing's WhiteRectangleDetector over the image.
 */
public class RegionDetector {
    public final WhiteRectangleDetector detector;

    public RegionDetector(C2.b_2 image) throws ScanFailure {
        try {
            detector = new WhiteRectangleDetector(image.matrix);
        } catch (NotFoundException e) {
            throw new ScanFailure();
        }
    }
}
