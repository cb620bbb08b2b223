package direct;

import app.codec.ObjectWrapper;

import loader.ResourceLoader;

/**
 * Loads web urls through the model cache it is given, held by the wrapper (Glide's
 * HttpGlideUrlLoader).
 */
public final class DirectLoader implements ResourceLoader {
    public DirectLoader(ObjectWrapper modelCache) {
    }
}
