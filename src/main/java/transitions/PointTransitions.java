package transitions;

import barcode.ScanPoint;

/**
 * ZXing Data Matrix's ResultPointsAndTransitions: a line and its colour changes.
 */
public class PointTransitions {
    public PointTransitions(ScanPoint from, ScanPoint to, int transitions) {
    }
}
