package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView's child attach listener for callers that only watch attaching.
 */
public interface ViewLayoutCallback extends RecyclerView.OnChildAttachStateChangeListener {
    void onViewAttached(View view);

    @Override
    default void onChildViewAttachedToWindow(View view) {
        onViewAttached(view);
    }

    @Override
    default void onChildViewDetachedFromWindow(View view) {
    }
}
