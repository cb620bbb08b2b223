package coroutines;

/** Kotlin's Continuation, as ValueCollector takes it. */
public interface Continuation<T> extends kotlin.coroutines.Continuation<T> {
}
