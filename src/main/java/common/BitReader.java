package common;

import com.google.zxing.common.BitSource;

/**
 * ZXing's BitSource, with its read position as fields; hands each read on to the real source.
 */
public final class BitReader {
    public final BitSource source;
    public int byteOffset;
    public int bitOffset;

    public BitReader(byte[] bytes) {
        source = new BitSource(bytes);
    }

    public int readBits(int numBits) {
        int bits = source.readBits(numBits);
        byteOffset = source.getByteOffset();
        bitOffset = source.getBitOffset();
        return bits;
    }

    public int available() {
        return source.available();
    }
}
