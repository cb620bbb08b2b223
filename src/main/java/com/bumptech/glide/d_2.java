package com.bumptech.glide;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Material's TextAppearanceFontCallback under its renamed name and members:
 * x = onFontRetrievalFailed, y = onFontRetrieved; merged with the static D = uniform auto-size of
 * a TextView between two sizes in sp (TextViewCompat).
 */
public abstract class d_2 extends TextAppearanceFontCallback {
    public abstract void x(int reason);

    public abstract void y(Typeface typeface, boolean fontResolvedSynchronously);

    @Override
    public final void onFontRetrievalFailed(int reason) {
        x(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        y(typeface, fontResolvedSynchronously);
    }

    public static void D(TextView textView, int minTextSize, int maxTextSize) {
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, minTextSize, maxTextSize, 1, TypedValue.COMPLEX_UNIT_SP);
    }
}
