package app.handler;

import android.content.DialogInterface;

import com.selritor.ies.Home;
import com.selritor.ies.ui.settings.SettingsFragment;

/**
 * Confirms the related alert action when a dialog button is clicked.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener
{
    public final int kind;
    public final Object target;

    /**
     * Kind 0 expects an ActionCallback whose target is a Home; any other kind expects a
     * SettingsFragment.
     */
    public ConfirmClickListener(final Object target, final int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        switch (this.kind)
        {
            // finishAffinity closes this activity and those below it in the task that share its
            // affinity.
            case 0:
                ((Home) ((ActionCallback) this.target).target).finishAffinity();

                break;
            default:
                ((SettingsFragment) this.target).refreshLanguageButtons();
        }
    }
}
