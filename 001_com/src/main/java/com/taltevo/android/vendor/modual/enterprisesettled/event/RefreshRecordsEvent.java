package com.taltevo.android.vendor.modual.enterprisesettled.event;

/**
 * Posted when a viewing record's status changed, so the record list reloads.
 */
public class RefreshRecordsEvent {
}
