package recycler;

import android.view.View;

/**
 * RecyclerView's ViewBoundsCheck.Callback: the children and the bounds a layout checks them
 * against.
 */
public interface BoundsCallback {
    View getChildAt(int index);

    int getAvailableHeight();

    int getScrollRange();

    int getChildBottom(View view);

    int getChildTop(View view);
}
