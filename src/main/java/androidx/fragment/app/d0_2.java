package androidx.fragment.app;

/**
 * androidx FragmentManager.
 */
public abstract class d0_2 extends FragmentManager {

    /** The back press on the fragment back stack, which FragmentManager keeps package-private. */
    @Override
    public void handleOnBackPressed() {
        super.handleOnBackPressed();
    }
}
