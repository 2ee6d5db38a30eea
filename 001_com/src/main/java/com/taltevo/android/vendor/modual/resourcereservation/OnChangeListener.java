package com.taltevo.android.vendor.modual.resourcereservation;

/**
 * Told by the site item list when a chosen count changes, with the price of the change.
 */
public interface OnChangeListener {
    void onChange(double price, Integer con, int type);
}
