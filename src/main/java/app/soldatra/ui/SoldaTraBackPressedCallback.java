package app.soldatra.ui;

import androidx.activity.OnBackPressedCallback;
import androidx.navigation.Navigation;

import com.selritor.ies.R;
import com.selritor.ies.ui.soldatra.SoldaTraCatFragment;

// Back button navigation override

public final class SoldaTraBackPressedCallback extends OnBackPressedCallback {
    public final int mode;
    public final SoldaTraCatFragment fragment;

    public SoldaTraBackPressedCallback(SoldaTraCatFragment fragment, int mode) {
        super(true); // enable callback
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        // Mode 0 exits when the fragment was opened from "home" and otherwise takes the
        // list-to-category action. A null sourcePage counts as not home. Any other mode navigates up
        // instead.
        switch (this.mode) {
            case 0:
                SoldaTraCatFragment fragment = this.fragment;
                String sourcePage = fragment.sourcePage;
                if (sourcePage != null && sourcePage.equals("home")) {
                    Navigation.findNavController(fragment.requireView()).navigate(R.id.action_exit_soldatraCat, null, null);
                } else {
                    Navigation.findNavController(this.fragment.requireView()).navigate(R.id.action_dedicvaclistFragment_to_soldatraCatFragment, null, null);
                }
                break;
            default:
                Navigation.findNavController(this.fragment.requireView()).navigateUp();
                break;
        }
    }
}
