package menu;

/** AppCompat's ListPopupWindow: dropDownList is its drop-down list, null until shown. */
public class ListPopup {
    public DropDownList dropDownList;
}
