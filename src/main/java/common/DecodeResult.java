package common;

import java.util.List;

/**
 * ZXing's DecoderResult: the raw bytes, text and byte segments of a decoded symbol.
 */
public final class DecodeResult {
    public DecodeResult(byte[] rawBytes, String text, List<byte[]> byteSegments, String ecLevel) {
    }
}
