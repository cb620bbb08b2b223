package widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * AppCompat's Spinner, the base of the multi-select spinners.
 */
public class BaseSpinner extends AppCompatSpinner {
    public BaseSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
