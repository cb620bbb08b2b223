package androidx.fragment.app;

/**
 * androidx FragmentManager.
 */
public abstract class d0_2 extends FragmentManager {

    /** R8 inlined this (y(true), h.a, P(), g.c()); FragmentManager keeps it package-private. */
    @Override
    public void handleOnBackPressed() {
        super.handleOnBackPressed();
    }
}
