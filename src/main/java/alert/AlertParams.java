package alert;

import android.content.DialogInterface;

/**
 * AppCompat's AlertParams with the multi-choice list a spinner sets: items, the checked items,
 * multiChoice and the listener told of each tick.
 */
public class AlertParams extends DialogParams {
    public CharSequence[] items;
    public boolean[] checkedItems;
    public boolean multiChoice;
    public DialogInterface.OnMultiChoiceClickListener listener;
}
