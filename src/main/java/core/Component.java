package core;

/**
 * A part that WhatsnewsProcessor stands in for.
 */
public interface Component {
}
