/*
 * Callback reporting a completed snap with an integer start value.
 */
package com.brisatix.pad.widget.adapter.multisnaprecyclerview;

public interface OnSnapListener {
    void snapped(int startedFrom);
}
