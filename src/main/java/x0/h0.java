package x0;

import android.view.View;

/**
 * The bounds a view-bounds check measures against (ViewBoundsCheck.Callback): c child at, f
 * parent end, g parent start, h child end, i child start.
 */
public interface h0 {
    View c(int index);

    int f();

    int g();

    int h(View view);

    int i(View view);
}
