/*
 * Forwards every kind of adapter change notice to the mediator as one refresh. It passes true, so
 * the mediator redoes its lifecycle pass even when the shown item id is unchanged.
 */
package pager;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Watches the page adapter: any change to its data brings the page fragments' lifecycles up to
 * date.
 */
public final class AdapterObserver extends RecyclerView.AdapterDataObserver {
    public final FragmentMediator mediator;

    /**
     * kind is accepted but not kept.
     */
    public AdapterObserver(FragmentMediator mediator, int kind) {
        this.mediator = mediator;
    }

    @Override
    public void onChanged() {
        mediator.updateFragmentMaxLifecycle(true);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        // Positions, counts and payloads are ignored; each ranged notice routes through onChanged.
        onChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        onChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        onChanged();
    }
}
