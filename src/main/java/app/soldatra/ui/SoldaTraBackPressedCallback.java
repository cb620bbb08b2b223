package app.soldatra.ui;

import androidx.navigation.Navigation;
import app.backpress.n_2;

import com.selritor.ies.R;
import com.selritor.ies.ui.soldatra.SoldaTraCatFragment;

// Back button navigation override

public final class SoldaTraBackPressedCallback extends n_2 {
    public final int mode;
    public final SoldaTraCatFragment fragment;

    public SoldaTraBackPressedCallback(SoldaTraCatFragment fragment, int i) {
        super(true); // enable callback
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        // Mode 0 exits when the fragment was opened from "home" and otherwise takes the
        // list-to-category action. A null sourcePage counts as not home. Any other mode calls d()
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
