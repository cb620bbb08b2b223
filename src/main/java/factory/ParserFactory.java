package factory;

import app.codec.DataProcessor;

import helpers.Helpers;

/**
 * The reply processor for an endpoint id: the same table as helpers.Helpers.createProcessor.
 */
public final class ParserFactory {
    private ParserFactory() {
    }

    public static DataProcessor create(int id) {
        return Helpers.createProcessor(id);
    }
}
