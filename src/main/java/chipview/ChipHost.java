package chipview;

import app.ui.chip.ExploreHelper;

import com.google.android.material.chip.Chip;

/** The explore-by-touch helper of one Material chip. */
public abstract class ChipHost extends ExploreHelper {
    public final Chip chip;

    public ChipHost(Chip chip) {
        super(chip);
        this.chip = chip;
    }
}
