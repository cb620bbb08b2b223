package app.handler;

import android.content.DialogInterface;

/**
 * Dismisses the related alert action when a dialog button is clicked.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener
{
    public final int kind;

    public DismissClickListener(int kind)
    {
        this.kind = kind;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        // Every kind, including unknown ones, dismisses the dialog; the kind value does not change
        // behaviour.
        switch (this.kind)
        {
            case 1:
                dialog.dismiss();

                break;
            case 2:
                dialog.dismiss();

                break;
            case 3:
                dialog.dismiss();

                break;
            case 0:
                dialog.dismiss();

                break;
            default:
                dialog.dismiss();
        }
    }
}
