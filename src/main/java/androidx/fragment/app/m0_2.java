package androidx.fragment.app;

/** One operation of a fragment transaction: its command (7 attach) and its fragment. */
public final class m0_2
{
	public final Fragment fragment;
	public final int cmd;

	public m0_2(Fragment fragment, int cmd)
	{
		this.fragment = fragment;
		this.cmd = cmd;
	}
}
