package c;

import app.jobalert.SearchPrefs;

/**
 * SavedStateHandle's saved-state provider of SearchPrefs.
 */
public class d_2 {
    public d_2(SearchPrefs handle, int kind) {
    }
}
