package app.backpress;

import androidx.activity.OnBackPressedCallback;

/** OnBackPressedCallback under its shrunk name: a() handles the back press, b() enables. */
public abstract class n_2 extends OnBackPressedCallback
{
	public n_2(boolean enabled)
	{
		super(enabled);
	}

	public abstract void a();

	@Override
	public final void handleOnBackPressed()
	{
		a();
	}

	public final void b(boolean enabled)
	{
		setEnabled(enabled);
	}
}
