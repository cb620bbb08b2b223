package dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * AppCompat's AlertController as its button click handler sees it: each button with the message
 * it sends when clicked, the handler that dismisses the dialog, and the dialog.
 */
public class DialogController {
    public View firstButton;
    public Message firstButtonMessage;
    public View secondButton;
    public Message secondButtonMessage;
    public View thirdButton;
    public Message thirdButtonMessage;
    public Handler handler;
    public DialogInterface dialog;
}
