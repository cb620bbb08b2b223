package m2;

/**
 * Material's end icon of a TextInputLayout (package private there): u() handles a click on it.
 */
public class i {
    public void u() {
    }
}
