/*
 * Animates a TextView's horizontal scale between two scenes. Both capture methods store getScaleX
 * under one key, and createAnimator returns a ValueAnimator from the start value to the end value,
 * driving a ScaleUpdateListener, only when the two differ. Views that are not TextViews store
 * nothing and get no animator.
 */
package app.transition;

import transition.Transition;
import transition.TransitionValues;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import animation.ScaleUpdateListener;

import java.util.HashMap;

public final class TextScaleTransition extends Transition {
    @Override
    public final void captureStartValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        if (view instanceof TextView) {
            transitionValues.values.put("android:textscale:scale", ((TextView) view).getScaleX());
        }
    }

    @Override
    public final void captureEndValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        if (view instanceof TextView) {
            transitionValues.values.put("android:textscale:scale", ((TextView) view).getScaleX());
        }
    }

    @Override
    public final Animator createAnimator(final ViewGroup sceneRoot,
                                         final TransitionValues startValues, final TransitionValues endValues) {
        if (null == startValues || null == endValues) return null;
        if (!(startValues.view instanceof TextView)) return null;
        final View view = endValues.view;
        if (!(view instanceof TextView)) return null;
        TextView textView = (TextView) view;
        HashMap startVals = startValues.values;
        HashMap endVals = endValues.values;
        // A missing entry counts as scale 1.0f; the Float boxed at capture is unboxed here.
        float startScale = startVals.get("android:textscale:scale") != null ? (Float) startVals.get("android:textscale:scale") : 1.0f;
        float endScale = endVals.get("android:textscale:scale") != null ? (Float) endVals.get("android:textscale:scale") : 1.0f;
        // This is an exact float comparison. Equal scales, such as 1.0 and 1.0, return null and
        // nothing animates, while 0.8 to 1.0 yields an animator over that range.
        if (startScale != endScale) {
            ValueAnimator animator = ValueAnimator.ofFloat(startScale, endScale);
            animator.addUpdateListener(new ScaleUpdateListener(textView, 1));
            return animator;
        }
        return null;
    }
}
