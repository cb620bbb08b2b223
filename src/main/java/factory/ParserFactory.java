package factory;

import app.codec.DataProcessor;
import helpers.Helpers;

/**
 * The reply processor for each id, as Helpers.createProcessor.
 */
public final class ParserFactory {
    public static DataProcessor create(int id) {
        return Helpers.createProcessor(id);
    }
}
