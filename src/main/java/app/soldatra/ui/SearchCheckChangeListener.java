package app.soldatra.ui;

import android.widget.CompoundButton;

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
        // and online application. Any other mode is a Chip's, which forwards the change itself.
        switch (this.mode) {
            case 0:
                ((SoldaTraSearchFragment) target).savedSearch.exclusiveLocationIndicator = checked ? "Y" : "N";
                break;
            case 1:
                SoldaTraSearchFragment soldaTraSearchFragment2 = (SoldaTraSearchFragment) target;
                soldaTraSearchFragment2.savedSearch.acceptOnlineApplicationIndicator = checked ? "Y" : "N";
                break;
            default:
                // A Chip hands its check changes on to the listener set on it by itself.
                break;
        }
    }
}
