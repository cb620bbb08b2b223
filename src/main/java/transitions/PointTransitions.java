package transitions;

import barcode.ScanPoint;

/**
 * ZXing Data Matrix's ResultPointsAndTransitions: a line and its colour changes.
 */
public class PointTransitions {
    public final ScanPoint from;
    public final ScanPoint to;
    public final int transitions;

    public PointTransitions(ScanPoint from, ScanPoint to, int transitions) {
        this.from = from;
        this.to = to;
        this.transitions = transitions;
    }
}
