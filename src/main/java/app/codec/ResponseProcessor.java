package app.codec;

import java.util.List;

/**
 * The Kotlin processors' view of a DataProcessor: results under their own name.
 */
public interface ResponseProcessor extends DataProcessor {
    List getResults();

    @Override
    default List getList() {
        return getResults();
    }
}
