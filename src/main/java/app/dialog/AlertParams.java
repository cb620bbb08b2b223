package app.dialog;

import android.content.DialogInterface;

/**
 * AppCompat's AlertParams as dialog.AlertBuilder holds them: the message, the items, the checked
 * items, whether the list is multi-choice, and the multi-choice listener.
 */
public final class AlertParams {
    public CharSequence message;
    public CharSequence[] items;
    public boolean[] checkedItems;
    public boolean multiChoice;
    public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
}
