package barcode;

/**
 * ZXing's NotFoundException: no code found in the image.
 */
public class ScanFailure extends Exception {
}
