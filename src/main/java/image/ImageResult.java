package image;

import app.codec.MatrixReader;

import media.ImageData;

/**
 * What ObjectWrapper.buildResult builds from the gathered state: four data parts, two sources
 * and the reader.
 */
public final class ImageResult {
    public final ImageData firstData;
    public final ImageData secondData;
    public final ImageData thirdData;
    public final ImageData fourthData;
    public final ImageSource firstSource;
    public final ImageSource secondSource;
    public final MatrixReader reader;

    public ImageResult(ImageData firstData, ImageData secondData, ImageData thirdData, ImageData fourthData,
            ImageSource firstSource, ImageSource secondSource, MatrixReader reader) {
        this.firstData = firstData;
        this.secondData = secondData;
        this.thirdData = thirdData;
        this.fourthData = fourthData;
        this.firstSource = firstSource;
        this.secondSource = secondSource;
        this.reader = reader;
    }
}
