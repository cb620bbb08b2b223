package com.bumptech.glide;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/**
 * Not Glide: Material's TextAppearanceFontCallback (x = font retrieval failed, y = font
 * retrieved), merged with the app's static text helpers.
 */
public abstract class d_2 {
    public abstract void x(int reason);

    public abstract void y(Typeface typeface, boolean fromCache);

    /** Lets the text shrink from its size down to minSp, never above maxSp, to fit its view. */
    public static void D(TextView textView, int minSp, int maxSp) {
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, minSp, maxSp, 1,
                TypedValue.COMPLEX_UNIT_SP);
    }
}
