package fonts;

import android.graphics.Typeface;

/**
 * FontsContractCompat's TypefaceResult: the typeface, or a status other than 0.
 */
public class FontResult {
    public final Typeface typeface;
    public final int status;

    public FontResult(Typeface typeface, int status) {
        this.typeface = typeface;
        this.status = status;
    }
}
