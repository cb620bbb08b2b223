package nav;

import android.content.Context;

/**
 * Holds the context that names navigation destinations.
 */
public class DestinationContext {
    public final Context context;

    public DestinationContext(Context context) {
        this.context = context;
    }
}
