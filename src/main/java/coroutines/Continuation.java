package coroutines;

/**
 * Kotlin's kotlin.coroutines.Continuation, as the renamed code names it.
 */
public interface Continuation<T> extends kotlin.coroutines.Continuation<T> {
}
