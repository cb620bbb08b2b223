package reedsolomon;

import math.Polynomial;

/**
 * ZXing's GenericGF: the Galois field GF(256) built from a primitive polynomial, with its exp and
 * log tables, the zero and one polynomials and the generator base of the codes over it.
 */
public final class GaloisField {
    public static final GaloisField DATA_MATRIX_FIELD = new GaloisField(0x012D, 256, 1);
    public static final GaloisField codewordField = new GaloisField(0x011D, 256, 0);
    public static final GaloisField defaultField = codewordField;
    public final int[] expTable;
    public final int[] logTable;
    public final int size;
    public final int generatorBase;
    public final Polynomial zero;
    public final Polynomial one;

    public GaloisField(int primitive, int size, int generatorBase) {
        this.size = size;
        this.generatorBase = generatorBase;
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
        zero = new Polynomial(this, new int[]{0});
        one = new Polynomial(this, new int[]{1});
    }

    public int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        return expTable[size - logTable[a] - 1];
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }
}
