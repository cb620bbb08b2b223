package h;

import android.content.DialogInterface;

/**
 * AppCompat's AlertParams as dialog.AlertBuilder holds them: f the message, m the items, p the checked items,
 * q multi-choice, t the multi-choice listener.
 */
public final class d_2 {
    public CharSequence f;
    public CharSequence[] m;
    public boolean[] p;
    public boolean q;
    public DialogInterface.OnMultiChoiceClickListener t;
}
