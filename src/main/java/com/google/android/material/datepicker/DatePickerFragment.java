package com.google.android.material.datepicker;

/** Material's date picker fragment, as its dismiss action sees it. */
public class DatePickerFragment extends androidx.fragment.app.DialogFragment {
}
