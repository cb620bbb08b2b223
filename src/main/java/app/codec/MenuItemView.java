package app.codec;

/**
 * A DataProcessor whose error code is read as its type.
 */
public interface MenuItemView extends DataProcessor {
    int getType();

    @Override
    default int getErrorCode() {
        return getType();
    }
}
