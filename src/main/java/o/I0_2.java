package o;

/** AppCompat's ListPopupWindow: d is its drop-down list, null until shown. */
public class I0_2 {
    public x0_2 d;
}
