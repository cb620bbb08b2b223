package m0;

import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;

import java.util.Iterator;

/** A NavGraph: iterates its destinations, a graph among them as a y_2. */
public class y_2 extends x_2 implements Iterable<x_2> {
    public final NavGraph graph;

    public y_2(NavGraph graph) {
        super(graph);
        this.graph = graph;
    }

    @Override
    public Iterator<x_2> iterator() {
        Iterator<NavDestination> nodes = graph.iterator();
        return new Iterator<x_2>() {
            @Override
            public boolean hasNext() {
                return nodes.hasNext();
            }

            @Override
            public x_2 next() {
                NavDestination node = nodes.next();
                return node instanceof NavGraph ? new y_2((NavGraph) node) : new x_2(node);
            }
        };
    }
}
