/*
 * Reads a text appearance style into fields, then resolves a Typeface and applies font, colours,
 * shadow, size and letter spacing to a TextPaint. The typeface comes from a font resource when one
 * is set and available, otherwise from the family name, otherwise from the typeface index.
 * loadFont resolves synchronously, while fetchFont may request the font and finish later through
 * FontRetrieveCallback. Once fontResolved is set, loadFont returns the stored typeface.
 */
package app.textappearance;

import app.attrs.Styleable;
import app.resources.FontLoader;
import app.update.SideSheetOffsetBase;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Configuration: Font Specification
 */
public final class TextAppearance {
    // Parsed from <style> definitions/theme
    public final ColorStateList shadowColor;
    public Typeface typeface = null;
    public final ColorStateList textColor;
    public final String fontFamily;
    public final float letterSpacing;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final int fontResourceId;
    public final int textStyle;
    public final int typefaceIndex;
    public boolean fontResolved = false;
    public final boolean hasLetterSpacing;
    public float textSize;

    public TextAppearance(Context context, int style) {
        TypedArray a = context.obtainStyledAttributes(style, Styleable.TEXT_APPEARANCE);
        this.textSize = a.getDimension(0, 0.0f);
        this.textColor = MaterialResources.getColorStateList(context, a, 3);
        MaterialResources.getColorStateList(context, a, 4);
        MaterialResources.getColorStateList(context, a, 5);
        this.textStyle = a.getInt(2, 0);
        this.typefaceIndex = a.getInt(1, 1);
        // Index 12 is preferred as the font source, and index 10 is read only when 12 has no
        // value. Both the resource id and the family string come from the chosen index.
        int fontFamilyIndex = 12;
        if (!a.hasValue(12)) {
            fontFamilyIndex = 10;
        }
        this.fontResourceId = a.getResourceId(fontFamilyIndex, 0);
        this.fontFamily = a.getString(fontFamilyIndex);
        a.getBoolean(14, false);
        this.shadowColor = MaterialResources.getColorStateList(context, a, 6);
        this.shadowDx = a.getFloat(7, 0.0f);
        this.shadowDy = a.getFloat(8, 0.0f);
        this.shadowRadius = a.getFloat(9, 0.0f);
        a.recycle();
        a = context.obtainStyledAttributes(style, Styleable.TEXT_APPEARANCE_LETTER_SPACING);
        // hasLetterSpacing separates an unset value from an explicit 0, so applyTypefaceToPaint
        // leaves the paint's spacing alone when it is unset.
        hasLetterSpacing = a.hasValue(0);
        this.letterSpacing = a.getFloat(0, 0.0f);
        a.recycle();
    }

    // Falls back to the font family name, then to the typeface index.
    public final void resolveTypeface() {
         // Nothing is replaced once a typeface is set, so a font loaded from a resource wins over
         // the family and index fallbacks.
         if (this.typeface == null) {
            final String fontFamily = this.fontFamily;
            if (fontFamily != null) {
                this.typeface = Typeface.create(fontFamily, this.textStyle);
            }
            if (this.typeface == null) {
                // Index 1 gives sans serif, 2 serif and 3 monospace, and any other value (for
                // example 0) gives the default typeface, each with textStyle applied.
                switch (this.typefaceIndex) {
                    case 2:
                        this.typeface = Typeface.create(Typeface.SERIF, this.textStyle);
                        break;
                    case 3:
                        this.typeface = Typeface.create(Typeface.MONOSPACE, this.textStyle);
                        break;
                    case 1:
                        this.typeface = Typeface.create(Typeface.SANS_SERIF, this.textStyle);
                        break;
                    default:
                        this.typeface = Typeface.create(Typeface.DEFAULT, this.textStyle);
                        break;
                }
            }
        }
    }

    // Get the Typeface so it can be applied to the text
    public final Typeface loadFont(Context context) {
        if (this.fontResolved) {
            return this.typeface;
        } else {
            if (!context.isRestricted()) {
                try {
                    this.typeface = FontLoader.loadFont(context, this.fontResourceId);
                    if (this.typeface != null) {
                        this.typeface = Typeface.create(this.typeface, this.textStyle);
                    }
                } catch (Resources.NotFoundException | UnsupportedOperationException e) {
                } catch (Exception e) {
                    Log.d("TextAppearance", "Error loading font " + this.fontFamily, e);
                }
            }
            // The fallbacks run after a restricted context, after a missing or unsupported
            // resource (ignored silently) and after any other exception (logged).
            this.resolveTypeface();
            // This is set even when loading failed, so a failed resource is not tried again by
            // later calls.
            this.fontResolved = true;
            return this.typeface;
        }
    }

    // Resolves the font and reports it to the callback, asynchronously for an unresolved font resource.
    public final void fetchFont(Context context, TextAppearanceFontCallback callback) {
        // A font resource that is immediately available is loaded now; otherwise a fallback
        // typeface is stored, so the callback has one to hand over.
        if (this.hasFontResource(context)) {
            this.loadFont(context);
        } else {
            this.resolveTypeface();
        }
        int fontResourceId = this.fontResourceId;
        if (fontResourceId == 0) {
            this.fontResolved = true;
        }
        if (this.fontResolved) {
            // It is reported as coming from cache since no request was made, and this also covers
            // a resource already loaded by loadFont.
            callback.onFontRetrieved(this.typeface, true);
            return;
        }
        try {
            ResourcesCompat.FontCallback resourceCallback = new FontRetrieveCallback(this, callback);
            if (context.isRestricted()) {
                // callbackFailAsync delivers failure reason -4 through FontRetrieveCallback, which
                // marks the font resolved.
                resourceCallback.callbackFailAsync(-4, null);
                return;
            }
            FontLoader.requestFont(context, fontResourceId, new TypedValue(), 0, resourceCallback, false, false);
        } catch (Resources.NotFoundException ex) {
            this.fontResolved = true;
            callback.onFontRetrievalFailed(1);
        } catch (Exception ex2) {
            Log.d("TextAppearance", "Error loading font " + this.fontFamily, ex2);
            this.fontResolved = true;
            callback.onFontRetrievalFailed(-3);
        }
    }

    public final boolean hasFontResource(Context context) {
        Typeface typeface;
        if (this.fontResourceId != 0) {
            typeface = null;
            if (!context.isRestricted()) {
                // The probe differs from the request in fetchFont only by its final flag and by
                // passing no callback. The method returns true only when the probe yields a
                // typeface.
                typeface = FontLoader.requestFont(context, this.fontResourceId, new TypedValue(), 0, null, false, true);
            }
        } else {
            typeface = null;
        }
        return typeface != null;
    }

    // Applies the current typeface now and again once the font resource has been fetched.
    public final void updatePaintFont(Context context, TextPaint paint, TextAppearanceFontCallback callback) {
        // When the resource is at hand, the paint gets the loaded font at once and the callback is
        // not called. Otherwise the fallback is applied now, and fetchFont applies the real font
        // later through PaintFontCallback.
        if (this.hasFontResource(context)) {
            applyTypefaceToPaint(context, paint, this.loadFont(context));
        } else {
            this.resolveTypeface();
            applyTypefaceToPaint(context, paint, this.typeface);
            fetchFont(context, new PaintFontCallback(this, context, paint, callback));
        }
    }

    public final void updatePaint(Context context, TextPaint paint, TextAppearanceFontCallback callback) {
        this.updatePaintFont(context, paint, callback);
        ColorStateList textColor = this.textColor;
        // Colours are picked for the paint's drawableState, falling back to the list's default
        // colour. With no text colour the paint is black, and with no shadow colour the shadow
        // colour is 0, which is transparent.
        paint.setColor(textColor != null ? textColor.getColorForState(paint.drawableState, textColor.getDefaultColor()) : Color.BLACK);
        ColorStateList shadowColor = this.shadowColor;
        int shadowColorInt = shadowColor != null ? shadowColor.getColorForState(paint.drawableState, shadowColor.getDefaultColor()) : 0;
        paint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, shadowColorInt);
    }

    public final void applyTypefaceToPaint(Context context, TextPaint paint, Typeface typeface) {
        Typeface localeTypeface = SideSheetOffsetBase.applyLocaleTypeface(context.getResources().getConfiguration(), typeface);
        if (localeTypeface != null) {
            typeface = localeTypeface;
        }
        paint.setTypeface(typeface);
        // Fake the requested styles that the typeface itself lacks
        int style = this.textStyle & (~typeface.getStyle());
        // For example, textStyle 3 (bold italic) on a bold typeface (style 1) leaves 2, giving no
        // fake bold and a skew of -0.25.
        boolean bold = (style & 1) != 0;
        float skewX = (style & 2) != 0 ? -0.25f : 0.0f;
        paint.setFakeBoldText(bold);
        paint.setTextSkewX(skewX);
        paint.setTextSize(this.textSize);
        if (this.hasLetterSpacing) {
            paint.setLetterSpacing(this.letterSpacing);
        }
    }
}
