package widget;

import app.codec.MatrixReader;

import image.ImageSource;

import media.ImageData;

/**
 * The state an ImageResult is built from (see ObjectWrapper.buildResult).
 */
public class ParserConfig {
    public ImageData firstData;
    public ImageSource firstSource;
    public ImageSource secondSource;
    public ImageData secondData;
    public ImageData thirdData;
    public ImageData fourthData;
    public MatrixReader reader;
}
