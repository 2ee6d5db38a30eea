package com.taltevo.android.modual.activity;

/**
 * Shared constants of the activity views.
 */
public interface ActivityConstants {
}
