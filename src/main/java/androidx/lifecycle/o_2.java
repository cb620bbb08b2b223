package androidx.lifecycle;

/**
 * androidx Lifecycle.
 */
public abstract class o_2 extends Lifecycle {
}
