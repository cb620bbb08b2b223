package base;

/**
 * Base of the list and search screens. It shares the page bar, the messages and the state checks
 * of {@link BaseFragment}.
 */
public class BaseListFragment extends BaseFragment
{
}
