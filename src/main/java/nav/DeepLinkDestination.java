package nav;

import android.os.Bundle;

/**
 * A destination of a deep link being built: its destination id and its arguments.
 */
public class DeepLinkDestination {
    public final int destinationId;
    public final Bundle arguments;

    public DeepLinkDestination(int destinationId, Bundle arguments) {
        this.destinationId = destinationId;
        this.arguments = arguments;
    }
}
