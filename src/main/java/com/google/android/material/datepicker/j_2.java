package com.google.android.material.datepicker;

/**
 * Material's MaterialCalendar as the year/day toggle sees it: f is the selector shown (1 day, 2
 * year) and h(int) switches to another.
 */
public abstract class j_2 {
    public int f;

    public abstract void h(int selector);
}
