package actionmode;

/**
 * AppCompat's ActionMode.
 */
public abstract class ActionModeBase extends androidx.appcompat.view.ActionMode {
}
