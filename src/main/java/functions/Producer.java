package functions;

import kotlin.jvm.functions.Function1;

/**
 * A one-argument Kotlin function.
 */
public interface Producer extends Function1 {
}
