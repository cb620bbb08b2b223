package pager;

import I0.j_2;

/**
 * Pager callback of the page adapter: any scroll state change or page selection brings the page
 * fragments' lifecycles up to date.
 */
public final class PageLifecycleCallback extends j_2 {
    public final FragmentMediator mediator;

    public PageLifecycleCallback(FragmentMediator mediator, int kind) {
        this.mediator = mediator;
    }

    @Override
    public void a(int state) {
        mediator.updateFragmentMaxLifecycle(false);
    }

    @Override
    public void c(int position) {
        mediator.updateFragmentMaxLifecycle(false);
    }
}
