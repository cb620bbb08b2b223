/*
 * Holds the paints, colours and reusable path for drawing shadows. The constructor builds three
 * black colours with alpha 68, 20 and 0 out of 255, a fill paint in the strongest colour, a
 * transparent clear paint and a dithered fill paint. shadowPaint is copied from the dithered
 * paint. Shared stop positions and matching colour arrays are static, so every instance uses the
 * same arrays.
 */
package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPaints {
    public final Paint clearPaint;
    public final int clearShadowColor;
    public final Paint fillPaint;
    public final Paint shadowPaint;
    public final Path shadowPath = new Path();
    public final Paint blurPaint;
    public final int strongShadowColor;
    public final int weakShadowColor;

    static {
        // The position arrays have 3 and 4 stops, and each colour array has the same length as its
        // position array. The colour arrays start filled with zeros.
        SHADOW_POSITIONS = new float[]{0.0f, 0.5f, 1.0f};
        SHADOW_COLORS = new int[3];
        SPOT_POSITIONS = new float[]{0.0f, 0.0f, 0.5f, 1.0f};
        SPOT_COLORS = new int[4];
    }


    public ShadowPaints() {
        fillPaint = new Paint();
        strongShadowColor = ColorUtils.setAlphaComponent(Color.BLACK, 68);
        weakShadowColor = ColorUtils.setAlphaComponent(Color.BLACK, 20);
        clearShadowColor = ColorUtils.setAlphaComponent(Color.BLACK, 0);
        fillPaint.setColor(this.strongShadowColor);
        clearPaint = new Paint();
        clearPaint.setColor(Color.TRANSPARENT);
        blurPaint = new Paint(Paint.DITHER_FLAG);
        blurPaint.setStyle(Paint.Style.FILL);
        // The copy constructor gives shadowPaint blurPaint's dither flag and fill style; after
        // that, the two are separate objects.
        shadowPaint = new Paint(this.blurPaint);
    }

    public static final float[] SHADOW_POSITIONS;
    public static final int[] SHADOW_COLORS;
    public static final float[] SPOT_POSITIONS;
    public static final int[] SPOT_COLORS;

}
