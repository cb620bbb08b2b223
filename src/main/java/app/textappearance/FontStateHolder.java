package app.textappearance;

import android.graphics.Typeface;

/**
 * What a font callback reports to: takes the typeface (true when it changed anything) and is told
 * that loading has ended.
 */
public interface FontStateHolder {
    boolean acceptTypeface(Typeface typeface);

    void setLoading(boolean loading);
}
