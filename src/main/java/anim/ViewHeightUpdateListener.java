package anim;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/** Gives a view the height an int animator is at; mode 1 while expanding, 0 while collapsing. */
public final class ViewHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
	public final View view;

	public ViewHeightUpdateListener(View view, int mode)
	{
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator)
	{
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = (Integer) animator.getAnimatedValue();
		view.setLayoutParams(params);
	}
}
