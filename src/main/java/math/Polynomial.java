/*
 * Polynomial arithmetic over the given Galois field. Addition and subtraction are both XOR, and
 * products go through field.multiply. The constructor normalises the coefficients so that degree
 * and isZero can read them straight from the array.
 */
package math;

import reedsolomon.GaloisField;

/**
 * ZXing's GenericGFPoly: a polynomial over a GaloisField, coefficients highest degree first and
 * without leading zeros (except the zero polynomial itself).
 */
public final class Polynomial {
    public final GaloisField field;
    public final int[] coefficients;

    public Polynomial(GaloisField field, int[] coefficients) {
        // An empty coefficient array is rejected. The zero polynomial is {0}.
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int length = coefficients.length;
        // Leading zeros are stripped, so {0, 0, 3, 1} becomes {3, 1} with degree 1, and {0, 0}
        // becomes {0}.
        if (length > 1 && coefficients[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == length) {
                this.coefficients = new int[]{0};
            } else {
                int[] stripped = new int[length - firstNonZero];
                System.arraycopy(coefficients, firstNonZero, stripped, 0, stripped.length);
                this.coefficients = stripped;
            }
        } else {
            // The caller's array is stored as given, so later changes to it show through.
            this.coefficients = coefficients;
        }
    }

    public int degree() {
        return coefficients.length - 1;
    }

    /**
     * Normalisation means only the zero polynomial has a leading 0.
     */
    public boolean isZero() {
        return coefficients[0] == 0;
    }

    public int coefficientAt(int degree) {
        int[] c = coefficients;
        // Coefficients run highest degree first, so for {3, 1}, coefficientAt(0) is 1 and
        // coefficientAt(1) is 3.
        return c[c.length - 1 - degree];
    }

    public int evaluateAt(int a) {
        int[] c = coefficients;
        if (a == 0) {
            return coefficientAt(0);
        }
        int result = 0;
        // Every power of 1 is 1, so the value is the XOR of all coefficients.
        if (a == 1) {
            for (int coefficient : c) {
                result ^= coefficient;
            }
            return result;
        }
        // Horner's rule: multiply the running value by a, then add the next coefficient.
        result = c[0];
        for (int i = 1; i < c.length; i++) {
            result = field.multiply(a, result) ^ c[i];
        }
        return result;
    }

    public Polynomial addOrSubtract(Polynomial other) {
        if (!field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] smaller = coefficients;
        int[] larger = other.coefficients;
        if (smaller.length > larger.length) {
            int[] swap = smaller;
            smaller = larger;
            larger = swap;
        }
        int[] sum = new int[larger.length];
        // The arrays are aligned at their low-degree ends, and the larger one's extra high terms
        // are copied unchanged.
        int lengthDiff = larger.length - smaller.length;
        System.arraycopy(larger, 0, sum, 0, lengthDiff);
        for (int i = lengthDiff; i < larger.length; i++) {
            sum[i] = smaller[i - lengthDiff] ^ larger[i];
        }
        // If the top terms cancel, the constructor strips the leading zeros they leave.
        return new Polynomial(field, sum);
    }

    public Polynomial multiplyScalar(int scalar) {
        if (scalar == 0) {
            return field.zero;
        }
        if (scalar == 1) {
            return this;
        }
        int[] c = coefficients;
        int[] product = new int[c.length];
        for (int i = 0; i < c.length; i++) {
            product[i] = field.multiply(c[i], scalar);
        }
        return new Polynomial(field, product);
    }
}
