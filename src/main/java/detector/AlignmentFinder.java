/*
 * Holds the bounds, module size and candidate list of one alignment-pattern search, and confirms
 * candidates found by the caller's row scan. For each black-white-black run triple ending at
 * column j of row i, checkCandidate finds the centre column, re-scans that column up and down
 * around row i, and then either returns a mark averaged with an earlier close candidate or stores
 * the new one. The candidate list and the reused count array are state shared between calls, so
 * calls on one instance must not overlap.
 */
package detector;

import bits.BitGrid;

import java.util.ArrayList;

/**
 * The search region and checks of an alignment-pattern search (ZXing's AlignmentPatternFinder,
 * whose class is not public). The row scan itself is done by the caller.
 */
public final class AlignmentFinder {
    public final BitGrid image;
    /**
     * AlignmentMark candidates seen so far, in the order found. The list starts empty and grows
     * with each unconfirmed candidate.
     */
    public final ArrayList candidates = new ArrayList(5);
    public final int startX;
    public final int startY;
    public final int width;
    public final int height;
    public final float moduleSize;
    /**
     * Scratch counts reused by crossCheckVertical and reset at the start of each call.
     */
    private final int[] crossCheckStateCount = new int[3];

    public AlignmentFinder(BitGrid image, int startX, int startY, int width, int height, float moduleSize) {
        this.image = image;
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
        this.moduleSize = moduleSize;
    }

    /**
     * True when each of the three run lengths is within half a module of the module size.
     */
    public boolean matchesRatios(int[] stateCount) {
        // For example, a module size of 4 gives a tolerance of 2: runs of 3, 5 and 3 pass, but a
        // run of 6 fails because |4-6| = 2 is not below 2.
        float maxVariance = moduleSize / 2.0f;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(moduleSize - stateCount[i]) >= maxVariance) {
                return false;
            }
        }
        return true;
    }

    /**
     * end is the index just past the third run. Subtracting the third run gives the middle run's
     * end, then half the middle run is stepped back. For example, runs 2, 4, 2 ending at 20 give
     * 20-2-2 = 16.
     */
    private static float centerFromEnd(int[] stateCount, int end) {
        return (end - stateCount[2]) - stateCount[1] / 2.0f;
    }

    /**
     * Scans column centerJ upward from startI through black and then white, then downward from
     * below startI through black and then white, filling one set of three counts. It returns the
     * vertical centre, or NaN when a run exceeds maxCount, an edge cuts the black run, the total
     * is off, or the ratios fail.
     */
    private float crossCheckVertical(int startI, int centerJ, int maxCount, int originalStateCountTotal) {
        int maxI = image.height;
        int[] stateCount = crossCheckStateCount;
        stateCount[0] = 0;
        stateCount[1] = 0;
        stateCount[2] = 0;
        int i = startI;
        while (i >= 0 && image.get(centerJ, i) && stateCount[1] <= maxCount) {
            stateCount[1]++;
            i--;
        }
        // Reaching the top edge inside the black run fails, but a white run cut off by the top
        // edge is still accepted.
        if (i < 0 || stateCount[1] > maxCount) {
            return Float.NaN;
        }
        while (i >= 0 && !image.get(centerJ, i) && stateCount[0] <= maxCount) {
            stateCount[0]++;
            i--;
        }
        if (stateCount[0] > maxCount) {
            return Float.NaN;
        }
        // The downward scan adds to the same middle count, so that count covers the whole black
        // run through startI.
        i = startI + 1;
        while (i < maxI && image.get(centerJ, i) && stateCount[1] <= maxCount) {
            stateCount[1]++;
            i++;
        }
        // Reaching the bottom edge inside the black run fails, but the white run below it may end
        // at the edge.
        if (i == maxI || stateCount[1] > maxCount) {
            return Float.NaN;
        }
        while (i < maxI && !image.get(centerJ, i) && stateCount[2] <= maxCount) {
            stateCount[2]++;
            i++;
        }
        if (stateCount[2] > maxCount) {
            return Float.NaN;
        }
        int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2];
        // Rejects a vertical total that differs from the horizontal total by 40% or more. With a
        // horizontal total of 15, 5·d must stay below 30, so totals from 10 to 20 pass.
        if (5 * Math.abs(stateCountTotal - originalStateCountTotal) >= 2 * originalStateCountTotal) {
            return Float.NaN;
        }
        // i is the row just past the lower white run, so it serves as the end for centerFromEnd.
        return matchesRatios(stateCount) ? centerFromEnd(stateCount, i) : Float.NaN;
    }

    /**
     * Checks a horizontal candidate ending at column j of row i vertically. Returns the pattern
     * when an earlier candidate confirms it, otherwise records the candidate and returns null.
     */
    public AlignmentMark checkCandidate(int i, int j, int[] stateCount) {
        // The total of the three horizontal runs, divided by 3, becomes the module-size estimate.
        int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2];
        float centerJ = centerFromEnd(stateCount, j);
        // maxCount is twice the horizontal middle run, so any longer vertical run ends the check.
        float centerI = crossCheckVertical(i, (int) centerJ, 2 * stateCount[1], stateCountTotal);
        if (!Float.isNaN(centerI)) {
            float estimatedModuleSize = stateCountTotal / 3.0f;
            // The first stored candidate within tolerance wins; its position and size are averaged
            // with this one.
            for (Object candidate : candidates) {
                AlignmentMark center = (AlignmentMark) candidate;
                if (center.aboutEquals(estimatedModuleSize, centerI, centerJ)) {
                    return center.combineEstimate(centerI, centerJ, estimatedModuleSize);
                }
            }
            // Stored with x as the column and y as the row, in AlignmentMark's (x, y) order.
            candidates.add(new AlignmentMark(centerJ, centerI, estimatedModuleSize));
        }
        // Null both when the vertical check fails and when a new candidate has just been stored.
        return null;
    }
}
