package androidx.fragment.app;

/** One operation of a fragment transaction: its command (7 attach) and its fragment. */
public final class TransactionOp
{
	public final Fragment fragment;
	public final int cmd;

	public TransactionOp(Fragment fragment, int cmd)
	{
		this.fragment = fragment;
		this.cmd = cmd;
	}
}
