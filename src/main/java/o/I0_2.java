package o;

/**
 * AppCompat's ListPopupWindow under its short name: d is its drop-down list, null until shown.
 */
public class I0_2 {
    public x0_2 d;
}
