package widget;

/**
 * A listener role that WhatsnewsProcessor stands in for.
 */
public interface ItemListener {
}
