package menu;

/** AppCompat's DropDownListView, as the popup's item listener sees it. */
public abstract class DropDownList {
    public abstract void setListSelectionHidden(boolean hideListSelection);
}
