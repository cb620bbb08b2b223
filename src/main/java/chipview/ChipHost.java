package chipview;

import app.ui.chip.ExploreHelper;

import com.google.android.material.chip.Chip;

/**
 * Material Chip's touch helper under a renamed name: the explore-by-touch helper of one chip.
 */
public abstract class ChipHost extends ExploreHelper {
    public final Chip chip;

    public ChipHost(Chip chip) {
        super(chip);
        this.chip = chip;
    }
}
