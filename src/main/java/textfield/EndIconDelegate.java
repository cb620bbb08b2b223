package textfield;

/**
 * Material's end icon of a TextInputLayout (package private there): onEndIconClick() handles a click
 * on it.
 */
public class EndIconDelegate {
    public void onEndIconClick() {
    }
}
