package app.codec;

import java.util.List;

/**
 * The Kotlin processors' view of a DataProcessor: results and error code under their own names.
 */
public interface ResponseProcessor extends DataProcessor {
    List getResults();

    int getErrorCode();

    @Override
    default List getList() {
        return getResults();
    }

    @Override
    default int getFlags2() {
        return getErrorCode();
    }
}
