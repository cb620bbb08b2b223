package flow;

import kotlin.coroutines.Continuation;

/**
 * Collects the values of a flow, one call each (kotlinx.coroutines.flow.FlowCollector).
 */
public interface ValueCollector {
    Object invoke(Object value, Continuation continuation);
}
