package m0;

import android.os.Bundle;

/**
 * NavDeepLinkBuilder's DeepLinkDestination: a is the destination id, b its arguments.
 */
public class v_2 {
    public final int a;
    public final Bundle b;

    public v_2(int destinationId, Bundle arguments) {
        a = destinationId;
        b = arguments;
    }
}
