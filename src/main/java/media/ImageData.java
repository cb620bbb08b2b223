package media;

/**
 * A data part of an ImageResult.
 */
public class ImageData {
}
