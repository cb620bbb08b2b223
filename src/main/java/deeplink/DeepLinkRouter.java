package deeplink;

import android.content.Context;

import routing.PendingNavigation;

/**
 * Turns the decoded "t" parameter of a link into the job order it opens. The text is the job
 * order number, e.g. "1234-567-8901" (at least the 13 characters of its key).
 */
public class DeepLinkRouter
{
	public static DeepLinkRouter instance;

	public final int mode;

	public DeepLinkRouter(int mode)
	{
		this.mode = mode;
	}

	public PendingNavigation createNavigation(Context context, String target)
	{
		String orderNo = target == null ? "" : target.trim();
		if (orderNo.length() < 13) {
			throw new IllegalArgumentException("'" + orderNo + "' is not a job order number");
		}
		return new PendingNavigation(context, orderNo, mode);
	}
}
