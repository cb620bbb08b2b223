package detect;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.detector.WhiteRectangleDetector;

import barcode.ScanFailure;

/**
 * ZXing's WhiteRectangleDetector over the image.
 */
public class RegionDetector {
    public RegionDetector(C2.b_2 image) throws ScanFailure {
        try {
            new WhiteRectangleDetector(image.matrix);
        } catch (NotFoundException e) {
            throw new ScanFailure();
        }
    }
}
