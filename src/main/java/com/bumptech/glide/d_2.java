package com.bumptech.glide;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.google.android.material.resources.TextAppearanceFontCallback;

/** Not Glide: TextAppearanceFontCallback (x failed, y retrieved) and static text helpers. */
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

    /** Lets the text shrink from its size down to minSp, never above maxSp, to fit its view. */
    public static void D(TextView textView, int minSp, int maxSp) {
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, minSp, maxSp, 1,
                TypedValue.COMPLEX_UNIT_SP);
    }

    /**
     * A destination id as its resource name when it has one, else as a number (androidx
     * navigation's NavDestination.getDisplayName).
     */
    public static String i(nav.DestinationContext holder, int id) {
        if (id <= 0x00FFFFFF) {
            return Integer.toString(id);
        }
        try {
            return holder.context.getResources().getResourceName(id);
        } catch (Resources.NotFoundException e) {
            return Integer.toString(id);
        }
    }
}
