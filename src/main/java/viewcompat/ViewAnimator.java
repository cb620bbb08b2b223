/*
 * Wraps a ViewPropertyAnimatorCompat and forwards cancel, alpha and setListener to it; alpha and
 * setListener return this wrapper so that calls can chain.
 */
package viewcompat;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

/**
 * androidx ViewPropertyAnimatorCompat.
 */
public class ViewAnimator {
    public final ViewPropertyAnimatorCompat animator;

    public ViewAnimator(ViewPropertyAnimatorCompat animator) {
        this.animator = animator;
    }

    public void cancel() {
        animator.cancel();
    }

    /**
     * Sets the alpha the view animates to, not its current alpha.
     */
    public ViewAnimator alpha(float value) {
        animator.alpha(value);
        return this;
    }

    public ViewAnimator setListener(ViewPropertyAnimatorListener listener) {
        animator.setListener(listener);
        return this;
    }
}
