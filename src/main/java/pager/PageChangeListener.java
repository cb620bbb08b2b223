package pager;

/** A pager's page-change listener: scroll state changed, page selected, pages scrolled. */
public interface PageChangeListener {
    void onPageScrollStateChanged(int state);

    void onPageSelected(int position);

    void onPageScrolled(int position, float offset);
}
