package image;

import app.codec.MatrixReader;

import media.ImageData;

/**
 * What ObjectWrapper.buildResult builds from the gathered state: four data parts, two sources
 * and the reader.
 */
public final class ImageResult {
    public ImageResult(ImageData firstData, ImageData secondData, ImageData thirdData, ImageData fourthData,
            ImageSource firstSource, ImageSource secondSource, MatrixReader reader) {
    }
}
