package d1;

import android.content.Context;

/**
 * Holds the context that names navigation destinations.
 */
public class e_2 {
    public final Context context;

    public e_2(Context context) {
        this.context = context;
    }
}
