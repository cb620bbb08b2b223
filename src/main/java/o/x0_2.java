package o;

/** AppCompat's DropDownListView, as the popup's item listener sees it. */
public abstract class x0_2 {
    public abstract void setListSelectionHidden(boolean hideListSelection);
}
