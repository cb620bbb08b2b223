/*
 * Recreates parcelled objects for one kind fixed at construction. Only kind 9 is handled, giving
 * SideSheetSavedState objects and arrays of them. Any other kind makes both methods throw
 * IllegalArgumentException naming that kind.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.sidesheet.SideSheetSavedState;

/**
 * Parcelable creators merged into one class; kind picks the class made: 9 = SideSheetSavedState.
 */
public final class ParcelCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel source, ClassLoader loader) {
        switch (kind) {
            case 9:
                return new SideSheetSavedState(source, loader);
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        // Passes a null loader on to the two-argument form, so both entry points share one kind
        // check.
        return createFromParcel(source, null);
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 9:
                return new SideSheetSavedState[size];
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
