package routing;

import android.content.Context;
import android.os.Handler;

import app.orders.OrderTarget;
import app.soldatra.ui.OrderFetchThread;

/**
 * A deep link's job order waiting to be opened: navigate() fetches the order's details, and the
 * handler opens the job card when they arrive.
 */
public class PendingNavigation
{
	public final Context context;
	public final String orderNo;
	public final int mode;
	public Handler handler;

	public PendingNavigation(Context context, String orderNo, int mode)
	{
		this.context = context;
		this.orderNo = orderNo;
		this.mode = mode;
	}

	public void setHandler(Handler handler)
	{
		this.handler = handler;
	}

	public void navigate()
	{
		new OrderFetchThread(new OrderTarget(context), handler, orderNo, mode).start();
	}
}
