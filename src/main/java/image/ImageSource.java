package image;

/**
 * A source part of an ImageResult.
 */
public class ImageSource {
}
