package app.jobalert;

/**
 * SavedStateHandle's saved-state provider of SearchPrefs.
 */
public class SavedStateProvider {
    public SavedStateProvider(SearchPrefs handle, int kind) {
    }
}
