package dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

/**
 * AppCompat's AlertParams as ValreDexProcessor fills and reads them: Splash and SettingsFragment
 * set cancelable and the message, a multi-select spinner sets the items, the checked items,
 * multiChoice and the listener told of each tick.
 */
public class AlertParams {
    public boolean cancelable = true;
    public CharSequence message;
    public CharSequence[] items;
    public boolean[] checkedItems;
    public boolean multiChoice;
    public DialogInterface.OnMultiChoiceClickListener listener;
    public final Context context;
    public final LayoutInflater inflater;
    public View customTitleView;
    public CharSequence title;
    public Drawable icon;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public ListAdapter adapter;
    public boolean isSingleChoice;
    public int checkedItem = -1;
    public DialogInterface.OnClickListener onClickListener;
    public DialogInterface.OnKeyListener onKeyListener;

    public AlertParams(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final boolean isMultiChoice() {
        return this.multiChoice;
    }

    public final DialogInterface.OnMultiChoiceClickListener getOnMultiChoiceClickListener() {
        return this.listener;
    }
}
