package o;

/**
 * AppCompat's DropDownListView under its short name, as the popup's item listener sees it.
 */
public abstract class x0_2 {
    public abstract void setListSelectionHidden(boolean hideListSelection);
}
