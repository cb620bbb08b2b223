/*
 * Holds a kind code and an untyped target, and each method casts target to the one type it needs:
 * a ByteBuffer it rewinds, a list it fills from JSON description records, a bottom navigation bar
 * or action menu view whose menu events it forwards, a consumer fed by a flow collector, a wrapped
 * context holder it builds helpers from, or a GaloisField used for Reed-Solomon correction. The
 * caller must pair kind and target, since a mismatched call fails with a ClassCastException. The
 * remaining DataProcessor methods either throw or return fixed values.
 */
package app.codec;

import android.content.Context;
import android.view.MenuItem;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.appcompat.view.menu.MenuDispatch;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.MenuAccess;

import callback.ValueConsumer;

import com.bumptech.glide.load.data.DataRewinder;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.update.DirectoryHelper;

import kotlin.coroutines.Continuation;

import flow.ValueCollector;

import holder.ContextHolder;

import inject.InstanceFactory;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;

import math.Polynomial;

import menu.MenuBuilder;
import menu.MenuPresenterCallback;

import model.DescriptionEntry;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import reedsolomon.GaloisField;
import reedsolomon.ReedSolomonException;


public final class ErrorCorrectingProcessor implements DataProcessor, ValueCollector, MenuPresenterCallback, DataRewinder, InstanceFactory {
    /**
     * Chooses the branch in onMenuItemClick and onMenuChanged and the starting target in the
     * one-argument constructor; the other methods ignore it.
     */
    public final int kind;
    /**
     * Its real type depends on how the instance is used, and every method casts it without
     * checking.
     */
    public final Object target;

    /**
     * Wraps a new CollectionInfo under kind 3; the false argument is CollectionInfo's hierarchical
     * flag.
     */
    public static ErrorCorrectingProcessor obtainCollectionInfo(int rowCount, int columnCount, int selectionMode) {
        return new ErrorCorrectingProcessor(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode), 3);
    }

    /**
     * Kind 5 starts with an empty HashMap and every other kind with an empty ArrayList, so only
     * non-5 instances made here can serve getList and processJsonArray.
     */
    public ErrorCorrectingProcessor(int kind) {
        this.kind = kind;
        switch (kind) {
            case 5:
                this.target = new HashMap();
                return;
            default:
                this.target = new ArrayList();
                return;
        }
    }

    public ErrorCorrectingProcessor(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object rewindAndGet() {
        // Resets the read position to zero so the buffer can be read again from its start; the
        // same buffer object is returned.
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        byteBuffer.position(0);
        return byteBuffer;
    }

    @Override
    public final List getList() {
        // The cast fails when target is not an ArrayList, for example for kind 5.
        return (ArrayList) this.target;
    }

    @Override
    public final void cleanup() {
    }

    private final void onMenuClosed(MenuBuilder menuBuilder) {
    }

    @Override
    public final void processRaw(String raw) {
        // Raw strings are rejected; among the process methods only processJsonArray does work
        // here.
        throw new errors.UnsupportedException("processRaw is not allowed for ".concat(ErrorCorrectingProcessor.class.getName()));
    }

    @Override
    public final int getErrorCode() {
        // Always 0, whatever the target.
        return 0;
    }

    @Override
    public final boolean onMenuItemClick(MenuBuilder menuBuilder, MenuItem menuItem) {
        switch (kind) {
            case 4:
                // The bar's menu hands the item to the bar's own callback: a reselected item goes
                // to the reselect listener; otherwise true only when a listener is set and
                // onItemSelected returns false for the item.
                return MenuDispatch.itemSelected((androidx.appcompat.view.menu.MenuBuilder) ((BottomNavigationView) this.target).getMenu(), menuBuilder, menuItem);
            default:
                // Any kind other than 4 treats target as an ActionMenuView and looks up its
                // registered item listener.
                ActionMenuView actionMenuView = (ActionMenuView) this.target;
                ActionMenuView.OnMenuItemClickListener clickListener = MenuAccess.itemClickListener(actionMenuView);
                if (clickListener == null) {
                    return false;
                }
                // In a Toolbar the listener is the toolbar's own: it asks its menu providers in
                // turn and stops at the first that accepts the item, then its own item listener.
                // Returns false when none does.
                return clickListener.onMenuItemClick(menuItem);
        }
    }

    @Override
    public final Object invoke(Object value, Continuation continuation) {
        ((ValueConsumer) this.target).accept(value);
        return Unit.INSTANCE;
    }

    @Override
    public final void onMenuChanged(MenuBuilder menuBuilder) {
        switch (kind) {
            // Kind 4 ignores menu changes.
            case 4:
                return;
            default:
                ActionMenuView actionMenuView = (ActionMenuView) this.target;
                // Otherwise the menu-mode change goes to the view's menu callback when one is set
                // and is dropped when none is.
                androidx.appcompat.view.menu.MenuBuilder.Callback changeCallback = MenuAccess.menuCallback(actionMenuView);
                if (changeCallback != null) {
                    changeCallback.onMenuModeChange(menuBuilder);
                    return;
                }
                return;
        }
    }

    // Reed-Solomon correction of the received codewords in place, using the field held in target.
    public final void correctErrors(int[] received, int syndromeCount) throws ReedSolomonException {
        // Index 0 of received is the highest-degree coefficient; a copy without leading zeros is
        // used for the syndromes, while positions in the final fix-up loop still count from the
        // end of received.
        int[] coefficients = received;
        // An empty codeword has no polynomial to evaluate and is rejected.
        if (received.length == 0) {
            throw new IllegalArgumentException();
        }
        int length = received.length;
        // Leading zeros are dropped so the first entry is the true leading term, e.g. [0,0,5,7]
        // becomes [5,7] and [0,0,0] becomes [0].
        if (1 < length && received[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < length && received[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == length) {
                coefficients = new int[]{0};
            } else {
                int remaining = length - firstNonZero;
                coefficients = new int[remaining];
                System.arraycopy(received, firstNonZero, coefficients, 0, remaining);
            }
        }
        int[] syndromes = new int[syndromeCount];
        boolean noError = true;
        GaloisField field = (GaloisField) this.target;
        // Syndrome i is the received polynomial evaluated at expTable[generatorBase + i], that is,
        // at consecutive generator powers starting from generatorBase.
        for (int i = 0; i < syndromeCount; i++) {
            int point = field.expTable[field.generatorBase + i];
            int value;
            // At point 0 only the constant term, the last coefficient, remains.
            if (point == 0) {
                value = coefficients[coefficients.length - 1];
            } else if (point == 1) {
                value = 0;
                for (int k = 0; k < coefficients.length; k++) {
                    int coefficient = coefficients[k];
                    GaloisField defaultField = GaloisField.defaultField;
                    value ^= coefficient;
                }
            } else {
                // Otherwise Horner's rule: multiply the running value by the point and add the
                // next coefficient by XOR.
                value = coefficients[0];
                for (int k = 1; k < coefficients.length; k++) {
                    value = field.multiply(point, value) ^ coefficients[k];
                }
            }
            // Stored back to front so syndromes[0] is the highest-degree coefficient, matching the
            // Polynomial coefficient order.
            syndromes[(syndromeCount - 1) - i] = value;
            if (value != 0) {
                noError = false;
            }
        }
        // All syndromes zero means received is already a codeword, and it is left unchanged.
        if (noError) {
            return;
        }
        Polynomial dividend = new Polynomial(field, syndromes);
        field.getClass();
        if (syndromeCount < 0) {
            throw new IllegalArgumentException();
        }
        // Coefficients [1, 0, ..., 0] of length syndromeCount + 1 form x^syndromeCount, the
        // modulus for the key equation.
        int[] monomial = new int[syndromeCount + 1];
        monomial[0] = 1;
        Polynomial divisor = new Polynomial(field, monomial);
        // The higher-degree polynomial becomes the dividend for the Euclidean steps; normally that
        // is x^syndromeCount.
        if (divisor.degree() >= dividend.degree()) {
            Polynomial swap = divisor;
            divisor = dividend;
            dividend = swap;
        }
        // Extended Euclid: t tracks the multiplier of the syndrome polynomial, starting at one
        // with zero as its predecessor, and ends as the error locator.
        Polynomial zero = field.zero;
        Polynomial t = field.one;
        Polynomial tLast = zero;
        // Stops once the remainder's degree falls below half the syndrome count; with 10 syndromes
        // it stops when the degree drops below 5.
        while (divisor.degree() >= syndromeCount / 2) {
            if (divisor.isZero()) {
                throw new ReedSolomonException("r_{i-1} was zero");
            }
            // The inverse of the divisor's leading coefficient is reused for every quotient term
            // in this step.
            int leadingInverse = field.inverse(divisor.coefficientAt(divisor.degree()));
            Polynomial quotient = zero;
            Polynomial subtrahend;
            // Long division: each pass removes the dividend's leading term by adding a scaled,
            // shifted copy of the divisor, since subtraction and addition are both XOR here.
            for (; dividend.degree() >= divisor.degree() && !dividend.isZero(); dividend = dividend.addOrSubtract(subtrahend)) {
                int degreeDiff = dividend.degree() - divisor.degree();
                int scale = field.multiply(dividend.coefficientAt(dividend.degree()), leadingInverse);
                if (degreeDiff < 0) {
                    throw new IllegalArgumentException();
                }
                Polynomial term;
                if (scale == 0) {
                    term = zero;
                } else {
                    // An array of length degreeDiff + 1 with only its first entry set is the
                    // monomial scale times x^degreeDiff.
                    int[] termCoefficients = new int[degreeDiff + 1];
                    termCoefficients[0] = scale;
                    term = new Polynomial(field, termCoefficients);
                }
                quotient = quotient.addOrSubtract(term);
                if (degreeDiff < 0) {
                    throw new IllegalArgumentException();
                }
                GaloisField divisorField = (GaloisField) divisor.field;
                if (scale == 0) {
                    subtrahend = divisorField.zero;
                } else {
                    int[] divisorCoefficients = (int[]) divisor.coefficients;
                    int divisorLength = divisorCoefficients.length;
                    // The trailing degreeDiff zeros shift the scaled divisor up by x^degreeDiff,
                    // e.g. divisor [a,b] with degreeDiff 2 and scale s gives [a*s, b*s, 0, 0].
                    int[] shifted = new int[degreeDiff + divisorLength];
                    for (int k = 0; k < divisorLength; k++) {
                        shifted[k] = divisorField.multiply(divisorCoefficients[k], scale);
                    }
                    subtrahend = new Polynomial(divisorField, shifted);
                }
            }
            quotient.getClass();
            GaloisField tField = (GaloisField) t.field;
            GaloisField quotientField = (GaloisField) quotient.field;
            // The product below is taken in quotient's field, so t must share it.
            if (!quotientField.equals(tField)) {
                throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
            }
            Polynomial product;
            // Schoolbook product of quotient and t, where cross terms of equal degree are combined
            // by XOR; a zero factor gives the zero polynomial.
            if (!quotient.isZero() && !t.isZero()) {
                int[] quotientCoefficients = (int[]) quotient.coefficients;
                int quotientLength = quotientCoefficients.length;
                int[] tCoefficients = (int[]) t.coefficients;
                int tLength = tCoefficients.length;
                int[] productCoefficients = new int[(quotientLength + tLength) - 1];
                for (int k = 0; k < quotientLength; k++) {
                    int quotientCoefficient = quotientCoefficients[k];
                    for (int m = 0; m < tLength; m++) {
                        productCoefficients[k + m] ^= quotientField.multiply(quotientCoefficient, tCoefficients[m]);
                    }
                }
                product = new Polynomial(quotientField, productCoefficients);
            } else {
                product = quotientField.zero;
            }
            // next = quotient * t + tLast, the Euclidean update of the multiplier.
            Polynomial next = product.addOrSubtract(tLast);
            // Each division must leave a remainder of lower degree than the divisor, or the outer
            // loop could not progress.
            if (dividend.degree() >= divisor.degree()) {
                throw new IllegalStateException("Division algorithm failed to reduce polynomial?");
            }
            // The divisor becomes the next dividend and the remainder the next divisor, while
            // tLast and t advance together.
            Polynomial remainder = dividend;
            dividend = divisor;
            divisor = remainder;
            tLast = t;
            t = next;
        }
        // The constant term must be non-zero to normalise; dividing t and the last remainder by it
        // gives the locator sigma with sigma(0) = 1 and the evaluator omega.
        int sigmaAtZero = t.coefficientAt(0);
        if (sigmaAtZero == 0) {
            throw new ReedSolomonException("sigmaTilde(0) was zero");
        }
        int inverse = field.inverse(sigmaAtZero);
        Polynomial[] sigmaOmega = {t.multiplyScalar(inverse), divisor.multiplyScalar(inverse)};
        Polynomial sigma = sigmaOmega[0];
        Polynomial omega = sigmaOmega[1];
        // The locator's degree is the number of errors to place.
        int errorCount = sigma.degree();
        int[] errorLocations;
        // For one error sigma is 1 + X*x, so its degree-one coefficient is the location X itself
        // and no search is needed.
        if (errorCount == 1) {
            errorLocations = new int[]{sigma.coefficientAt(1)};
        } else {
            errorLocations = new int[errorCount];
            int found = 0;
            // Otherwise each non-zero field element is tried as a root, and a root k gives
            // location inverse(k); finding fewer roots than the degree means the errors cannot be
            // placed.
            for (int k = 1; k < field.size && found < errorCount; k++) {
                if (sigma.evaluateAt(k) == 0) {
                    errorLocations[found] = field.inverse(k);
                    found++;
                }
            }
            if (found != errorCount) {
                throw new ReedSolomonException("Error locator degree does not match number of roots");
            }
        }
        int locationCount = errorLocations.length;
        int[] magnitudes = new int[locationCount];
        // Forney's formula: magnitude = omega(X^-1) divided by the product of (1 + X_m * X^-1)
        // over every other location X_m.
        for (int k = 0; k < locationCount; k++) {
            int locationInverse = field.inverse(errorLocations[k]);
            int denominator = 1;
            for (int m = 0; m < locationCount; m++) {
                if (k != m) {
                    int term = field.multiply(errorLocations[m], locationInverse);
                    // Flipping the lowest bit of term adds 1 to it in this field.
                    denominator = field.multiply(denominator, (term & 1) == 0 ? term | 1 : term & (-2));
                }
            }
            int magnitude = field.multiply(omega.evaluateAt(locationInverse), field.inverse(denominator));
            magnitudes[k] = magnitude;
            // With a non-zero generatorBase the magnitude carries an extra factor of X^-1.
            if (field.generatorBase != 0) {
                magnitudes[k] = field.multiply(magnitude, locationInverse);
            }
        }
        for (int k = 0; k < errorLocations.length; k++) {
            int lastIndex = received.length - 1;
            int location = errorLocations[k];
            if (location == 0) {
                throw new IllegalArgumentException();
            }
            // The log of the location is a power counted from the constant term, so it maps to an
            // index from the end: with received of length 10 and a location whose log is 3,
            // position is 9 - 3 = 6.
            int position = lastIndex - field.logTable[location];
            // A power at or beyond the codeword length cannot be a real position.
            if (position < 0) {
                throw new ReedSolomonException("Bad error location");
            }
            // Adding the magnitude by XOR cancels the error at that position.
            received[position] = magnitudes[k] ^ received[position];
        }
    }

    @Override
    public final Map getIndexedList() {
        // No keyed view exists here; always null.
        return null;
    }

    @Override
    public final void processJsonArray(JSONArray jsonArray) throws JSONException {
        // Each element must be an object with ID, E_DESC, C_DESC and SC_DESC strings; a missing
        // key throws JSONException after earlier elements were already appended.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            ((ArrayList) this.target).add(new DescriptionEntry(jsonObject.getString("ID"), jsonObject.getString("E_DESC"), jsonObject.getString("C_DESC"), jsonObject.getString("SC_DESC")));
        }
    }

    @Override
    public final void processJson(JSONObject jsonObject) {
        throw new errors.UnsupportedException("processJson is not allowed for ".concat(ErrorCorrectingProcessor.class.getName()));
    }

    @Override
    public final Object provide() {
        // Target must be an ObjectWrapper around a ContextHolder; each call builds a new
        // DirectoryHelper from that context.
        Context context = ((ContextHolder) ((ObjectWrapper) this.target).target).context;
        return new DirectoryHelper(context);
    }
}
