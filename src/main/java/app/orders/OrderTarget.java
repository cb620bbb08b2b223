package app.orders;

/**
 * The screen a single job order is fetched for (a deep link or a scanned code): its context, and
 * the error code of the last fetch, -1 when there was none.
 */
public class OrderTarget {
    public Object context;
    public int errorCode = -1;

    public OrderTarget(Object context) {
        this.context = context;
    }
}
