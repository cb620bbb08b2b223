package I0;

/**
 * ViewPager2 marker interface under its shrunk name; it asks for no members.
 */
public interface l_2 {
}
