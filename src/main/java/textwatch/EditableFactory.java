package textwatch;

import android.text.Editable;

/**
 * Emoji2's EmojiEditableFactory: one shared instance, and the layout watcher class it looks for.
 */
public class EditableFactory extends Editable.Factory {
    public static final Object lock = new Object();
    public static volatile EditableFactory instance;
    public static Class<?> watcherClass;
}
