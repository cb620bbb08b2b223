package androidx.fragment.app;

/**
 * androidx FragmentManager.
 */
public abstract class d0_2 extends FragmentManager {
}
