package m0;

import androidx.navigation.NavDestination;

/** A NavDestination: c.a is its id, b(previous) the ids from the graph down to it. */
public class x_2 {
    public final NavDestination destination;
    public final Id c;

    public x_2(NavDestination destination) {
        this.destination = destination;
        this.c = new Id(destination.getId());
    }

    public int[] b(x_2 previous) {
        return destination.buildDeepLinkIds(previous == null ? null : previous.destination);
    }

    public static final class Id {
        public final int a;

        Id(int a) {
            this.a = a;
        }
    }
}
