package app.textappearance;

/**
 * Holds the object a font callback reports to (a FontStateHolder).
 */
public final class FontStateRef {
    public Object holder;

    public FontStateRef(Object holder) {
        this.holder = holder;
    }
}
