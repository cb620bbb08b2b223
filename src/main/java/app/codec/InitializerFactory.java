package app.codec;

import initializer.ClassInitializer;

/**
 * A factory that builds instances with the initializers it was given.
 */
public final class InitializerFactory {
    public ClassInitializer[] initializers;
}
