/*
 * Builds exp and log tables for arithmetic modulo a prime, so a product becomes a sum of logs, and
 * holds the zero polynomial built over this field.
 */
package modulus;

import app.labour.data.LabourDataStore;

/**
 * ZXing PDF417's ModulusGF: arithmetic modulo a prime, with the zero polynomial.
 */
public class ModulusField {
    public final int[] expTable;
    public final int[] logTable;
    public final int modulus;
    public final LabourDataStore zero;

    public ModulusField(int modulus, int generator) {
        this.modulus = modulus;
        expTable = new int[modulus];
        logTable = new int[modulus];
        int x = 1;
        for (int i = 0; i < modulus; i++) {
            expTable[i] = x;
            // Powers of the generator: with modulus 7 and generator 3 the table is 1,3,2,6,4,5,1.
            x = (x * generator) % modulus;
        }
        // Stops before the last entry, which repeats 1 and would overwrite log(1)=0.
        for (int i = 0; i < modulus - 1; i++) {
            logTable[expTable[i]] = i;
        }
        zero = new LabourDataStore(this, new int[]{0});
    }

    public int add(int a, int b) {
        return (a + b) % modulus;
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // Logs add modulo modulus-1: for modulus 7, 3*5 gives logs 1+5=6, 6%6=0, exp 1.
        return expTable[(logTable[a] + logTable[b]) % (modulus - 1)];
    }
}
