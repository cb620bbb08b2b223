package alert;

/**
 * AppCompat's AlertParams, the part Splash and SettingsFragment set: cancelable and message.
 */
public class DialogParams {
    public boolean cancelable = true;
    public CharSequence message;
}
