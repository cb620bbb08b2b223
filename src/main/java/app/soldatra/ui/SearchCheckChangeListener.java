package app.soldatra.ui;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.selritor.ies.ui.soldatra.SoldaTraSearchFragment;

// Stores a check state as a "Y"/"N" search flag, or forwards it to the chip's own listener.
public final class SearchCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final Object target;

    public SearchCheckChangeListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // Modes 0 and 1 store checked as "Y" or "N" on the saved search, for exclusive location
        // and online application. Any other mode needs a Chip target and forwards only when its j
        // listener is set.
        switch (this.mode) {
            case 0:
                ((SoldaTraSearchFragment) target).savedSearch.exclusiveLocationIndicator = checked ? "Y" : "N";
                break;
            case 1:
                SoldaTraSearchFragment soldaTraSearchFragment2 = (SoldaTraSearchFragment) target;
                soldaTraSearchFragment2.savedSearch.acceptOnlineApplicationIndicator = checked ? "Y" : "N";
                break;
            default:
                Chip chip = (Chip) target;
                CompoundButton.OnCheckedChangeListener listener = chip.j;
                if (listener != null) {
                    listener.onCheckedChanged(button, checked);
                }
                break;
        }
    }
}
