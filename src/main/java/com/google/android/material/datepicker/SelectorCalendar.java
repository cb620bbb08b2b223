package com.google.android.material.datepicker;

/**
 * Material's MaterialCalendar as the year/day toggle sees it: selector is the selector shown (1 day,
 * 2 year) and setSelector(int) switches to another.
 */
public abstract class SelectorCalendar {
    public int selector;

    public abstract void setSelector(int selector);
}
