package o;

/** A pager's page-change listener: h scroll state changed, i page selected, o pages scrolled. */
public interface c0_2 {
    void h(int state);

    void i(int position);

    void o(int position, float offset);
}
