package c;

import android.os.Bundle;

import app.jobalert.SearchPrefs;

import java.util.Map;

/**
 * SavedStateHandle's saved-state provider: saveState puts every stored value in a Bundle.
 */
public class d_2 {
    public final SearchPrefs handle;
    public final int kind;

    public d_2(SearchPrefs handle, int kind) {
        this.handle = handle;
        this.kind = kind;
    }
}
