package animation;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Animator update listener that scales a TextView to the animated value (kind 1, material's text
 * scale transition).
 */
public final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextView view;

    public ScaleUpdateListener(TextView view, int kind) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float scale = (Float) animation.getAnimatedValue();
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
