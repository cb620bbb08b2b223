/*
 * Bridges the androidx Transition to subclasses written against this package's TransitionValues.
 * The final overrides wrap each androidx values object in a new TransitionValues and forward it to
 * the matching hook here.
 */
package transition;

import android.animation.Animator;
import android.view.ViewGroup;

/** androidx Transition whose capture and animator hooks take transition.TransitionValues. */
public abstract class Transition extends androidx.transition.Transition {
    public abstract void captureStartValues(TransitionValues transitionValues);

    public abstract void captureEndValues(TransitionValues transitionValues);

    /**
     * By default no animator is created; a subclass overrides this to animate between its captured
     * start and end values.
     */
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        return null;
    }

    @Override
    public final void captureStartValues(androidx.transition.TransitionValues transitionValues) {
        captureStartValues(new TransitionValues(transitionValues));
    }

    @Override
    public final void captureEndValues(androidx.transition.TransitionValues transitionValues) {
        captureEndValues(new TransitionValues(transitionValues));
    }

    @Override
    public final Animator createAnimator(ViewGroup sceneRoot, androidx.transition.TransitionValues startValues, androidx.transition.TransitionValues endValues) {
        // Either side may be null for a view that appears or disappears, so a null is passed on as
        // null and is not wrapped.
        return createAnimator(sceneRoot, startValues == null ? null : new TransitionValues(startValues),
                endValues == null ? null : new TransitionValues(endValues));
    }
}
