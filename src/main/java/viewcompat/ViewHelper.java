/*
 * Hands out one ViewAnimator per view, creating it on the first request and caching it in a weak
 * map, so that later calls for the same view reuse the same wrapper and animator.
 */
package viewcompat;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

/**
 * androidx ViewCompat: animate(view) and the animator map.
 */
public class ViewHelper {
    public static WeakHashMap animatorMap = new WeakHashMap();

    public static ViewAnimator animate(View view) {
        ViewAnimator animator = (ViewAnimator) animatorMap.get(view);
        if (animator == null) {
            animator = new ViewAnimator(ViewCompat.animate(view));
            animatorMap.put(view, animator);
        }
        return animator;
    }
}
