package com.taltevo.android.vendor.modual.propertyrepairflow.event;

/**
 * Asks the task form to reload the user's addresses.
 */
public class RefreshEvent {
}
