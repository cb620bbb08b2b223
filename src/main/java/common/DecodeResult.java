package common;

import com.google.zxing.common.DecoderResult;

import java.util.List;

/**
 * ZXing's DecoderResult: the raw bytes, text and byte segments of a decoded symbol; hands them on
 * to the real result.
 */
public final class DecodeResult {
    public final DecoderResult result;

    public DecodeResult(byte[] rawBytes, String text, List<byte[]> byteSegments, String ecLevel) {
        result = new DecoderResult(rawBytes, text, byteSegments, ecLevel);
    }
}
