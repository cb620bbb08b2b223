package app.settings.listener;

import android.content.DialogInterface;

import androidx.navigation.Navigation;
import app.handler.ActionCallback;

import com.selritor.ies.ui.settings.PushNotiFragment;

/**
 * Buttons of the "save the notification settings?" dialog shown on back: kind 0 saves them (and
 * then goes back), kind 1 goes back without saving.
 */
public final class PushNotiListener implements DialogInterface.OnClickListener {
    public final ActionCallback callback;
    public final int kind;

    public PushNotiListener(ActionCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PushNotiFragment fragment = (PushNotiFragment) this.callback.target;
        switch (this.kind) {
            case 0:
                fragment.syncSettings(2);
                break;
            default:
                Navigation.findNavController(fragment.requireView()).navigateUp();
                break;
        }
    }
}
