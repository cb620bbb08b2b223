package androidx.fragment.app;

/**
 * androidx FragmentManager with its back press callable.
 */
public abstract class BackPressFragmentManager extends FragmentManager {

    /** The back press on the fragment back stack, which FragmentManager keeps package-private. */
    @Override
    public void handleOnBackPressed() {
        super.handleOnBackPressed();
    }
}
