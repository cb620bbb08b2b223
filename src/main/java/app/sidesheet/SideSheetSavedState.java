package app.sidesheet;

import app.parcel.ParcelCreator;

import app.savedstate.SavedStateBase;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

/** Saved state of a side sheet: the state it was in. */
public final class SideSheetSavedState extends SavedStateBase {
    /**
     * The creator must rebuild this class with the constructor that takes a Parcel.
     */
    public static final Parcelable.Creator<SideSheetSavedState> CREATOR = new ParcelCreator(9);
    public final int state;

    public SideSheetSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // The read order must match writeToParcel: superclass state first, then this int.
        this.state = parcel.readInt();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.state);
    }

    public SideSheetSavedState(SideSheetBehavior sideSheetBehavior) {
        // This starts from an empty superstate and keeps only the sheet's state.
        super(AbsSavedState.EMPTY_STATE);
        this.state = sideSheetBehavior.getState();
    }
}
