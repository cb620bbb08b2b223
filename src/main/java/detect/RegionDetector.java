/*
 * Runs ZXing's WhiteRectangleDetector on the image and turns its NotFoundException into the app's
 * ScanFailure.
 */
package detect;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.WhiteRectangleDetector;

import barcode.ScanFailure;

/**
 * ZXing's WhiteRectangleDetector over the image.
 */
public class RegionDetector {
    public RegionDetector(BitMatrix image) throws ScanFailure {
        try {
            // The detector object is dropped right away. Only whether construction succeeds
            // counts.
            new WhiteRectangleDetector(image);
        } catch (NotFoundException e) {
            throw new ScanFailure();
        }
    }
}
