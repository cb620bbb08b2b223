package galois;

import app.labour.data.LabourDataStore;

/**
 * ZXing's GenericGF: a Galois field of size 2^n built from its primitive polynomial, with exp and
 * log tables and the zero polynomial.
 */
public class GaloisField {
    public static final GaloisField defaultField = new GaloisField(0x011D, 256);
    public final int[] expTable;
    public final int[] logTable;
    public final int size;
    public final LabourDataStore zero;

    public GaloisField(int primitive, int size) {
        this.size = size;
        expTable = new int[size];
        logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x *= 2;
            if (x >= size) {
                x ^= primitive;
                x &= size - 1;
            }
        }
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        zero = new LabourDataStore(this, new int[]{0});
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }
}
