package o;

/**
 * A pager's page-change listener under its short name: h the scroll state changed, i a page was
 * selected, o the pages scrolled.
 */
public interface c0_2 {
    void h(int state);

    void i(int position);

    void o(int position, float offset);
}
