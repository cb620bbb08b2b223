package I0;

/** ViewPager2's item marker (ItemRef); it asks for no members. */
public interface l_2 {
}
