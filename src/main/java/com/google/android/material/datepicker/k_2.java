package com.google.android.material.datepicker;

/** Material's date picker fragment: h() dismisses it. */
public class k_2 extends androidx.fragment.app.DialogFragment {
    public final void h() {
        dismiss();
    }
}
