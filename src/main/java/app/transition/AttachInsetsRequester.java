/*
 * Asks for window insets to be applied to a view once it reaches a window, then stops listening.
 */
package app.transition;

import viewsupport.ViewTags;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

public final class AttachInsetsRequester implements View.OnAttachStateChangeListener {
    @Override
    public final void onViewAttachedToWindow(final View view) {
        // Removed on the first attach, so later re-attaches do not request insets again.
        view.removeOnAttachStateChangeListener(this);
        // Reading the field initialises ViewTags
        WeakHashMap viewMap = ViewTags.viewMap;
        ViewCompat.requestApplyInsets(view);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
