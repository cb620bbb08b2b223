package util;

import android.net.Uri;

/** Query parameters of a link. */
public final class UriParams
{
	private UriParams()
	{
	}

	/** How many query parameters the link has; 0 when it cannot be read. */
	public static int count(Uri uri)
	{
		try {
			return uri.getQueryParameterNames().size();
		} catch (UnsupportedOperationException notHierarchical) {
			return 0;
		}
	}
}
