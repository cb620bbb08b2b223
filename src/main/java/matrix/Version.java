package matrix;

import app.codec.JobResponseHandler;

import block.ECBlockGroup;

import java.lang.reflect.Method;

/**
 * ZXing's Data Matrix Version: its number, symbol and data-region sizes, codeword count and
 * error-correction blocks. Hands on to the real version; its blocks (kept package-private there)
 * are read once and held as an ecBlocks JobResponseHandler (errorCode = EC codewords per block,
 * data = the block groups).
 */
public final class Version {
    public final com.google.zxing.datamatrix.decoder.Version version;
    public final int versionNumber;
    public final int totalCodewords;
    public final JobResponseHandler ecBlocks;

    public Version(com.google.zxing.datamatrix.decoder.Version version) {
        this.version = version;
        versionNumber = version.getVersionNumber();
        totalCodewords = version.getTotalCodewords();
        Object blocks = call(version, "getECBlocks");
        Object[] groups = (Object[]) call(blocks, "getECBlocks");
        ECBlockGroup[] data = new ECBlockGroup[groups.length];
        for (int i = 0; i < groups.length; i++) {
            data[i] = new ECBlockGroup((Integer) call(groups[i], "getCount"), (Integer) call(groups[i], "getDataCodewords"));
        }
        ecBlocks = new JobResponseHandler((Integer) call(blocks, "getECCodewords"), data);
    }

    private static Object call(Object owner, String name) {
        try {
            Method method = owner.getClass().getDeclaredMethod(name);
            method.setAccessible(true);
            return method.invoke(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
